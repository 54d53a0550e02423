package listeners

import calculateage.birthdaycalculator.agecalculator.ui.SureToExitActivity
import com.google.android.play.core.review.ReviewInfo
import u3.a_2
import u3.n_2

/**
 * Receives the in-app review request's outcome. A successful request leaves its ReviewInfo in
 * activity.reviewInfo so the rating bar can launch the review flow; a failed one leaves it null.
 */
class ReviewCompleteListener(private val activity: SureToExitActivity) : a_2<ReviewInfo> {
    override fun a(task: n_2<ReviewInfo>) {
        if (task.isSuccessful) {
            activity.reviewInfo = task.result
        }
    }
}
