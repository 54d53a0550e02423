/*
 * Drives the age-entry screen under Robolectric and checks four behaviours. Today's day, month and
 * weekday are prefilled. A typed or picked birth date fills the fields, and calculate then starts
 * the result screen with the dates as int extras; for empty or out-of-range input it shows a toast
 * and blanks the bad field instead. Back press reaches the exit screen either directly or after an
 * interstitial, depending on the static YourAppClass.exitAdCounter.
 */
package calculateage.birthdaycalculator.agecalculator.ui

import android.app.DatePickerDialog
import android.content.DialogInterface
import android.os.Looper
import android.widget.EditText
import android.widget.TextView
import calculateage.birthdaycalculator.agecalculator.R
import calculateage.birthdaycalculator.agecalculator.YourAppClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    /**
     * JUnit makes a new instance for each test method, so each test gets its own created, started
     * and resumed MainActivity from this initialiser.
     */
    private val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
    private fun field(id: Int) = activity.findViewById<EditText>(id)
    private fun click(id: Int) = activity.findViewById<android.view.View>(id).performClick()

    @Test
    fun typedDatesOpenResultScreenWithSixExtras() {
        val today = Calendar.getInstance()
        // Calendar.MONTH counts from 0, hence the +1: in June it is 5 and field two shows 6.
        assertEquals(today.get(Calendar.DAY_OF_MONTH).toString(), field(R.id.one).text.toString())
        assertEquals((today.get(Calendar.MONTH) + 1).toString(), field(R.id.two).text.toString())
        assertEquals(SimpleDateFormat("EEEE").format(Date()), activity.findViewById<TextView>(R.id.todayday).text)

        // Setting text in field four moves focus to five, and five to six, as the asserts between
        // the entries check.
        field(R.id.four).setText("15")
        assertTrue(field(R.id.five).hasFocus())
        field(R.id.five).setText("6")
        assertTrue(field(R.id.six).hasFocus())
        field(R.id.six).setText("1990")
        click(R.id.calculate)

        val intent = shadowOf(activity).nextStartedActivity
        assertEquals(CalculateActivity::class.java.name, intent.component!!.className)
        assertEquals(today.get(Calendar.YEAR), intent.getIntExtra("yearStart", 0))
        assertEquals(listOf(15, 6, 1990), listOf("dayEnd", "monthEnd", "yearEnd").map { intent.getIntExtra(it, 0) })
    }

    @Test
    fun badOrEmptyFieldsGiveTheirMessageAndClearTheField() {
        // With the birth fields still empty, the empty-fields toast answers first.
        click(R.id.calculate)
        assertEquals("Please fill empty fields first!", ShadowToast.getTextOfLatestToast())

        field(R.id.four).setText("35")
        field(R.id.five).setText("6")
        field(R.id.six).setText("1990")
        click(R.id.calculate)
        assertEquals("Enter date between 1-31 of BirhtDate", ShadowToast.getTextOfLatestToast())
        assertEquals("", field(R.id.four).text.toString())

        // Field four gets a valid 1 because the step before cleared it; left empty, the
        // empty-fields toast would show instead of the month message.
        field(R.id.two).setText("13")
        field(R.id.four).setText("1")
        click(R.id.calculate)
        assertEquals("Enter Month between 1-12 of Todays Date", ShadowToast.getTextOfLatestToast())
        assertEquals("", field(R.id.two).text.toString())
    }

    @Test
    fun pickerFillsFieldsAndWeekdayAndClearResets() {
        click(R.id.pickBirth)
        val dialog = ShadowDialog.getLatestDialog() as DatePickerDialog
        // DatePicker months count from 0, so 5 is June and field five shows 6; 15 June 1990 was a
        // Friday.
        dialog.updateDate(1990, 5, 15)
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf("15", "6", "1990"), listOf(R.id.four, R.id.five, R.id.six).map { field(it).text.toString() })
        assertEquals("Friday", activity.findViewById<TextView>(R.id.daybirth).text)

        field(R.id.one).setText("9")
        click(R.id.clear)
        assertEquals(Calendar.getInstance().get(Calendar.DAY_OF_MONTH).toString(), field(R.id.one).text.toString())
        assertEquals("", field(R.id.four).text.toString())
        assertEquals("", activity.findViewById<TextView>(R.id.daybirth).text)
    }

    @Test
    fun backPressOpensExitScreenAtOnceOrAfterTheAd() {
        // The counter is static, so each press sets it first; at 0 the exit screen starts at once
        // and the activity finishes.
        YourAppClass.exitAdCounter = 0
        activity.onBackPressed()
        assertEquals(SureToExitActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        assertTrue(activity.isFinishing)

        val second = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // The interstitial loads through a post to the main looper, so it is ready only after
        // idling.
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(second.interstitialAd.isReady)
        // At 2 the press shows the ad and resets the counter to 0; the exit screen starts only
        // after the ad's posted displayed and hidden callbacks run on the next idle.
        YourAppClass.exitAdCounter = 2
        second.onBackPressed()
        assertEquals(0, YourAppClass.exitAdCounter)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(SureToExitActivity::class.java.name, shadowOf(second).nextStartedActivity.component!!.className)
        assertTrue(second.isFinishing)
    }
}
