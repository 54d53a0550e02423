/*
 * Provides a MaxAdViewAdListener that ignores every callback, for an ad view that needs a listener
 * but no reaction to any event.
 */
package app.ads

import com.applovin.mediation.MaxAd
import com.applovin.mediation.MaxAdViewAdListener
import com.applovin.mediation.MaxError

class NoOpAdViewListener : MaxAdViewAdListener {
    override fun onAdLoaded(maxAd: MaxAd) {

    }

    override fun onAdDisplayed(maxAd: MaxAd) {

    }

    override fun onAdHidden(maxAd: MaxAd) {

    }

    override fun onAdClicked(maxAd: MaxAd) {

    }

    /**
     * Load failures are dropped without a log entry, unlike in LoggingAdViewListener.
     */
    override fun onAdLoadFailed(adUnitId: String, maxError: MaxError) {

    }

    override fun onAdDisplayFailed(maxAd: MaxAd, maxError: MaxError) {

    }

    override fun onAdExpanded(maxAd: MaxAd) {

    }

    override fun onAdCollapsed(maxAd: MaxAd) {

    }
}
