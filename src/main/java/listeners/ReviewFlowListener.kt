package listeners

import calculateage.birthdaycalculator.agecalculator.ui.SureToExitActivity
import u3.a_2
import u3.n_2

/** Tells the user, through the exit screen, that the review flow has ended. */
class ReviewFlowListener(private val activity: SureToExitActivity) : a_2<Void> {
    override fun a(task: n_2<Void>) {
        activity.showMessage(MESSAGE)
    }

    companion object {
        const val MESSAGE = "Thanks for your feedback"
    }
}
