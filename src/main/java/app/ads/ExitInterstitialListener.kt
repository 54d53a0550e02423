/*
 * Reacts to interstitial ad callbacks for a MainActivity: once the ad is closed, the user is moved
 * to the exit confirmation screen. Only load failures are logged, at debug level, and every other
 * callback is empty.
 */
package app.ads

import android.content.ContentValues.TAG
import android.content.Intent
import android.util.Log
import calculateage.birthdaycalculator.agecalculator.ui.MainActivity
import calculateage.birthdaycalculator.agecalculator.ui.SureToExitActivity
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdListener
import com.applovin.mediation.MaxError

// Exit interstitial: on ad hidden, start SureToExitActivity. Error logging only.
class ExitInterstitialListener(
    private val activity: MainActivity,
) : MaxAdListener {
    override fun onAdLoaded(maxAd: MaxAd) {
    }

    override fun onAdDisplayed(maxAd: MaxAd) {
    }

    override fun onAdHidden(maxAd: MaxAd) {
        activity.startActivity(Intent(activity, SureToExitActivity::class.java))
        // Finishing after the start takes MainActivity off the back stack, so going back from the
        // exit screen does not return here.
        activity.finish()
    }

    override fun onAdClicked(maxAd: MaxAd) {
    }

    override fun onAdLoadFailed(adUnitId: String, maxError: MaxError) {
        Log.d(TAG, "onAdLoadFailed: $maxError")
    }

    /**
     * A display failure starts nothing, so the exit screen follows only an ad that was shown and
     * then closed.
     */
    override fun onAdDisplayFailed(maxAd: MaxAd, maxError: MaxError) {
    }
}
