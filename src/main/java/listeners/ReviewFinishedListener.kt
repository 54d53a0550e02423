package listeners

import android.util.Log
import u3.a_2
import u3.n_2

/** Logs the end of the review flow. Stateless, so one shared instance serves every screen. */
class ReviewFinishedListener private constructor() : a_2<Void> {
    override fun a(task: n_2<Void>) {
        Log.i(TAG, "Review flow finished")
    }

    companion object {
        const val TAG = "ReviewFinishedListener"

        @JvmField
        val instance = ReviewFinishedListener()
    }
}
