package app.ads

import android.content.ContentValues.TAG
import android.content.Intent
import android.util.Log
import calculateage.birthdaycalculator.agecalculator.ui.FlashFullscreenActivity
import calculateage.birthdaycalculator.agecalculator.ui.StartActivity
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdListener
import com.applovin.mediation.MaxError

// Flash intro interstitial: on load, show ad and mark initial mode "NO".
class FlashInterstitialListener(
    private val activity: FlashFullscreenActivity,
    private val adUnitId: String,
) : MaxAdListener {
    /**
     * Shows the ad as soon as it loads.
     */
    override fun onAdLoaded(maxAd: MaxAd) {
        activity.initialMode = "NO"
        activity.interstitialAd?.showAd(adUnitId)
    }

    override fun onAdDisplayed(maxAd: MaxAd) {}

    /**
     * Closing the ad leads to StartActivity. Finishing the flash screen keeps back navigation from
     * returning to it.
     */
    override fun onAdHidden(maxAd: MaxAd) {
        activity.startActivity(Intent(activity, StartActivity::class.java))
        activity.finish()
    }

    override fun onAdClicked(maxAd: MaxAd) {}

    /**
     * On load failure, go straight to StartActivity so the flash screen never waits on an ad.
     */
    override fun onAdLoadFailed(adUnitId: String, maxError: MaxError) {
        activity.initialMode = "NO"
        activity.startActivity(Intent(activity, StartActivity::class.java))
        activity.finish()
        Log.d(TAG, "onAdLoadFailed: $maxError")
    }

    /**
     * An ad that fails to show leads to StartActivity as a closed one does.
     */
    override fun onAdDisplayFailed(maxAd: MaxAd, maxError: MaxError) {
        onAdHidden(maxAd)
    }
}
