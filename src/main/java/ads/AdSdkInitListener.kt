package ads

import app.ads.FlashInterstitialListener
import calculateage.birthdaycalculator.agecalculator.R
import calculateage.birthdaycalculator.agecalculator.ui.FlashFullscreenActivity
import com.applovin.mediation.ads.MaxInterstitialAd
import com.applovin.sdk.AppLovinSdk
import com.applovin.sdk.AppLovinSdkConfiguration
import kotlin.jvm.internal.Ref

// Once the ad SDK is ready, loads the launch interstitial; its listener shows it when it loads.
class AdSdkInitListener(private val activity: FlashFullscreenActivity) : AppLovinSdk.SdkInitializationListener {
    override fun onSdkInitialized(configuration: AppLovinSdkConfiguration) {
        val adUnitRef = Ref.ObjectRef<String>()
        adUnitRef.element = activity.getString(R.string.interstitial)
        val ad = MaxInterstitialAd(adUnitRef.element, activity)
        activity.interstitialAd = ad
        ad.setListener(FlashInterstitialListener(activity, adUnitRef))
        ad.loadAd()
    }
}
