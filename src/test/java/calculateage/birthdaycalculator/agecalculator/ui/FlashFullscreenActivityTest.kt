package calculateage.birthdaycalculator.agecalculator.ui

import android.content.Intent
import android.os.Looper
import org.robolectric.RuntimeEnvironment
import app.ads.FlashInterstitialListener
import com.applovin.mediation.MaxError
import kotlin.jvm.internal.Ref
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import splash.DelayedLaunchRunnable
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class FlashFullscreenActivityTest {
    private fun launch(): FlashFullscreenActivity {
        val context = RuntimeEnvironment.getApplication()
        val launcher: Intent = context.packageManager.getLaunchIntentForPackage(context.packageName)!!
        assertEquals(FlashFullscreenActivity::class.java.name, launcher.component!!.className)
        return Robolectric.buildActivity(FlashFullscreenActivity::class.java, launcher).setup().get()
    }

    private fun started(activity: FlashFullscreenActivity) = shadowOf(activity).nextStartedActivity?.component?.className

    @Test
    fun launchShowsInterstitialThenOpensStartScreen() {
        val activity = launch()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("NO", activity.initialMode)
        assertEquals(StartActivity::class.java.name, started(activity))
        assertTrue(activity.isFinishing)
        // the 7.5 s timeout finds the ad handled and opens nothing more
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(7500))
        assertNull(started(activity))
    }

    @Test
    fun failedLoadAndTimeoutWithoutAdOpenStartScreen() {
        val activity = launch()
        shadowOf(activity).clearNextStartedActivities()
        activity.initialMode = "SHOW"
        DelayedLaunchRunnable(activity).run()
        assertEquals(StartActivity::class.java.name, started(activity))

        activity.initialMode = "SHOW"
        val ref = Ref.ObjectRef<String>()
        FlashInterstitialListener(activity, ref).onAdLoadFailed("unit", object : MaxError {
            override fun getMessage() = "no fill"
        })
        assertEquals("NO", activity.initialMode)
        assertEquals(StartActivity::class.java.name, started(activity))
    }
}
