/*
 * Startup screen that shows its layout, switches off StartApp's automatic interstitial and splash,
 * and starts AppLovin with MAX mediation. After 7.5 seconds it hands control to
 * DelayedLaunchRunnable, and all of this starts from onCreate.
 */
package calculateage.birthdaycalculator.agecalculator.ui

import android.annotation.SuppressLint
import android.os.Bundle
import android.os.Handler
import android.os.Looper

import androidx.appcompat.app.AppCompatActivity

import ads.AdSdkInitListener

import calculateage.birthdaycalculator.agecalculator.R

import com.applovin.mediation.ads.MaxInterstitialAd
import com.applovin.sdk.AppLovinSdk
import com.startapp.sdk.adsbase.StartAppAd

import splash.DelayedLaunchRunnable

class FlashFullscreenActivity : AppCompatActivity() {

    companion object {
        @JvmField
        val DEFAULT_STATE = 0
    }

    var interstitialAd: MaxInterstitialAd? = null

    var initialMode = "SHOW"

    @SuppressLint("ClickableViewAccessibility")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_flash_fullscreen)

        if (supportActionBar != null) {
            supportActionBar!!.setDisplayHomeAsUpEnabled(true)
        }

        StartAppAd.disableAutoInterstitial()
        StartAppAd.disableSplash()

        AppLovinSdk.getInstance( this ).setMediationProvider( "max" )
        AppLovinSdk.getInstance(this).initializeSdk(AdSdkInitListener(this))

        val handler = Handler(Looper.getMainLooper())
        // Posted to the main looper, so it runs on the UI thread 7500 ms after onCreate, whether
        // or not AppLovin initialization has finished by then.
        handler.postDelayed(
            DelayedLaunchRunnable(this), 7500
        )

    }
}
