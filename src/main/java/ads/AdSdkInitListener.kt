package ads

import app.ads.FlashInterstitialListener
import calculateage.birthdaycalculator.agecalculator.R
import calculateage.birthdaycalculator.agecalculator.ui.FlashFullscreenActivity
import com.applovin.mediation.ads.MaxInterstitialAd
import com.applovin.sdk.AppLovinSdk
import com.applovin.sdk.AppLovinSdkConfiguration

// Once the ad SDK is ready, loads the launch interstitial; its listener shows it when it loads.
class AdSdkInitListener(private val activity: FlashFullscreenActivity) : AppLovinSdk.SdkInitializationListener {
    override fun onSdkInitialized(configuration: AppLovinSdkConfiguration) {
        val adUnitId = activity.getString(R.string.interstitial)
        val ad = MaxInterstitialAd(adUnitId, activity)
        activity.interstitialAd = ad
        ad.setListener(FlashInterstitialListener(activity, adUnitId))
        ad.loadAd()
    }
}
