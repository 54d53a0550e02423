package listeners

import android.widget.RatingBar
import calculateage.birthdaycalculator.agecalculator.ui.SureToExitActivity

/** Launches the in-app review flow when the exit screen's rating changes. */
class RatingChangeListener(private val activity: SureToExitActivity) :
    RatingBar.OnRatingBarChangeListener {
    override fun onRatingChanged(ratingBar: RatingBar?, rating: Float, fromUser: Boolean) {
        activity.launchReviewFlow()
    }
}
