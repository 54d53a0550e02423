/*
 * Supplies an ad view listener whose only effect is a debug log line when loading fails; display
 * failures, clicks, expansion and all other events are ignored.
 */
package app.ads

import android.content.ContentValues.TAG
import android.util.Log
import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdViewAdListener
import com.applovin.mediation.MaxError

// Ad view listener: log load failures.
class LoggingAdViewListener : MaxAdViewAdListener {
    override fun onAdLoaded(ad: MaxAd) {}
    override fun onAdDisplayed(ad: MaxAd) {}
    override fun onAdHidden(ad: MaxAd) {}
    override fun onAdClicked(ad: MaxAd) {}
    override fun onAdExpanded(ad: MaxAd) {}
    override fun onAdCollapsed(ad: MaxAd) {}
    override fun onAdLoadFailed(adUnitId: String, error: MaxError) {
        // The tag is the imported ContentValues.TAG constant, not one defined by this class.
        Log.d(TAG, "onAdLoadFailed: $error")
    }
    override fun onAdDisplayFailed(ad: MaxAd, error: MaxError) {}
}
