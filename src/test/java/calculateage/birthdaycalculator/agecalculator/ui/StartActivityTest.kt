/*
 * Builds the start screen and clicks each button, checking the intent it starts. These are the
 * calculator screen with gamezopUrl as an extra, that URL in a fixed browser package, the store
 * pages, the privacy page and a share chooser. It then checks that the disclaimer dialog shows the
 * disclaimer string and closes on its neutral button.
 */
package calculateage.birthdaycalculator.agecalculator.ui

import android.content.DialogInterface
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import calculateage.birthdaycalculator.agecalculator.R
import com.applovin.mediation.ads.MaxAdView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class StartActivityTest {
    @Test
    fun buttonsStartTheirIntentsAndDialog() {
        val activity = Robolectric.buildActivity(StartActivity::class.java).setup().get()
        // The banner is added in code as the first child of ll.
        assertTrue(activity.findViewById<LinearLayout>(R.id.ll).getChildAt(0) is MaxAdView)
        // Clicks a view and pops the intent it started, or null if none was started.
        fun click(id: Int): Intent? {
            activity.findViewById<View>(id).performClick()
            return shadowOf(activity).nextStartedActivity
        }

        val start = click(R.id.start)!!
        assertEquals(MainActivity::class.java.name, start.component!!.className)
        assertEquals(activity.gamezopUrl, start.getStringExtra("url"))

        val game = click(R.id.game)!!
        assertEquals(activity.gamezopUrl, game.dataString)
        assertEquals("com.android.chrome", game.`package`)
        assertEquals("market://details?id=${activity.packageName}", click(R.id.rateUs)!!.dataString)
        assertEquals("https://play.google.com/store/apps/developer?id=Example Studio", click(R.id.moreApps)!!.dataString)
        assertEquals("https://policy.example/home", click(R.id.privacy)!!.dataString)
        // Share starts a chooser; the share intent itself travels nested as its EXTRA_INTENT.
        val share = click(R.id.shareApp)!!.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT)!!.startsWith(activity.getString(R.string.app_name)))

        activity.findViewById<View>(R.id.disclaimer).performClick()
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertTrue(dialog.isShowing)
        assertEquals(activity.getString(R.string.disclaimer), dialog.findViewById<TextView>(android.R.id.message)!!.text)
        dialog.getButton(DialogInterface.BUTTON_NEUTRAL).performClick()
        // Dismissal goes through the main looper, so it is idled before isShowing is checked.
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(dialog.isShowing)
    }
}
