package splash

import android.content.Intent
import calculateage.birthdaycalculator.agecalculator.ui.FlashFullscreenActivity
import calculateage.birthdaycalculator.agecalculator.ui.StartActivity

// Splash timeout: moves on to StartActivity only when no ad has loaded or failed by now.
class DelayedLaunchRunnable(private val activity: FlashFullscreenActivity) : Runnable {
    override fun run() {
        if (activity.initialMode == "SHOW") {
            activity.startActivity(Intent(activity, StartActivity::class.java))
            activity.finish()
        }
    }
}
