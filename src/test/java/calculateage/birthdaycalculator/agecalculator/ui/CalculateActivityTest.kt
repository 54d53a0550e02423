/*
 * Drives CalculateActivity through its six date extras and checks the texts it shows: age, time
 * until the next birthday, totals in several units, the next ten birthdays with their weekdays,
 * and the shared message. The "Start" extras hold the later date (today) and the "End" extras the
 * birthdate, with one-based months. One test also calls BirthdateEntity directly to check how it
 * borrows days and months.
 */
package calculateage.birthdaycalculator.agecalculator.ui

import android.content.Intent
import android.widget.TextView
import org.robolectric.RuntimeEnvironment
import calculateage.birthdaycalculator.agecalculator.R
import calculateage.birthdaycalculator.agecalculator.entities.BirthdateEntity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.util.Calendar
import java.util.GregorianCalendar
import java.util.Locale
import java.util.TimeZone

@RunWith(RobolectricTestRunner::class)
class CalculateActivityTest {
    /**
     * The six values go, in order, to day, month and year of the later date, then day, month and
     * year of the birthdate.
     */
    private fun open(vararg dates: Int): CalculateActivity {
        val intent = Intent(RuntimeEnvironment.getApplication(), CalculateActivity::class.java)
        listOf("dayStart", "monthStart", "yearStart", "dayEnd", "monthEnd", "yearEnd")
            .forEachIndexed { i, key -> intent.putExtra(key, dates[i]) }
        return Robolectric.buildActivity(CalculateActivity::class.java, intent).setup().get()
    }

    private fun CalculateActivity.text(id: Int) = findViewById<TextView>(id).text.toString()

    @Test
    fun showsAgeNextBirthdayTotalsAndSharesThem() {
        // Today is 16 Dec 2026 and the birthdate 1 Jan 1950: 76 years, 11 months and 15 days; the
        // next birthday on 1 Jan 2027 is 0 months and 16 days away.
        val activity = open(16, 12, 2026, 1, 1, 1950)
        assertEquals(listOf("76", "11", "15"), listOf(R.id.years, R.id.months, R.id.days).map { activity.text(it) })
        assertEquals(listOf("0", "16"), listOf(R.id.monthsnb, R.id.daysnb).map { activity.text(it) })
        // 76 * 12 + 11 = 923 months; 76 * 365 + 19 leap days + 349 days of 2026 = 28108 days,
        // which is 4015 whole weeks and 674592 hours.
        assertEquals(
            listOf("76", "923", "4015", "28108", "674592", "40475520", "2428531200"),
            listOf(R.id.yearse, R.id.monthse, R.id.weekse, R.id.dayse, R.id.hoursse, R.id.minutese, R.id.secondse)
                .map { activity.text(it) })
        // the k-th birthday stands on the line of its weekday, with nothing before it
        val dates = activity.text(R.id.dateub).lines()
        val weekdays = activity.text(R.id.dayub).lines()
        for (k in 0 until 10) {
            assertEquals("1-1-${2027 + k}", dates[2 * k])
            val weekday = GregorianCalendar(2027 + k, Calendar.JANUARY, 1)
                .getDisplayName(Calendar.DAY_OF_WEEK, Calendar.LONG, Locale.ENGLISH)
            assertEquals(weekday, weekdays[2 * k])
        }

        // Sharing starts a chooser whose wrapped intent carries the message, with the birthdate
        // formatted as dd/MM/yyyy.
        activity.findViewById<android.view.View>(R.id.share).performClick()
        val chooser = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val text = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.getStringExtra(Intent.EXTRA_TEXT)!!
        assertTrue(text, text.contains("My birthdate is 01/01/1950.") && text.contains("I am 76 Years 11 Months 15 Days Old."))
    }

    @Test
    fun monthsOfTheExtrasAreOneBased() {
        // With one-based months both dates are in January and are 30 days apart; read as
        // zero-based Calendar months they would fall in February, where day 31 does not exist.
        val activity = open(31, 1, 2026, 1, 1, 2026)
        assertEquals(listOf("0", "0", "30"), listOf(R.id.years, R.id.months, R.id.days).map { activity.text(it) })
    }

    @Test
    fun totalsCountWholeDaysAcrossClockChange() {
        val zone = TimeZone.getDefault()
        try {
            // New York changes its clocks between January and June, so the span between the two
            // local midnights is an hour short of whole days.
            TimeZone.setDefault(TimeZone.getTimeZone("America/New_York"))
            val activity = open(16, 6, 2026, 1, 1, 2000)
            // 9663 whole days give 231912 hours; counting milliseconds would give 231911 hours, so
            // the totals must come from whole days.
            assertEquals(
                listOf("1380", "9663", "231912", "13914720", "834883200"),
                listOf(R.id.weekse, R.id.dayse, R.id.hoursse, R.id.minutese, R.id.secondse).map { activity.text(it) })
        } finally {
            TimeZone.setDefault(zone)
        }
    }

    @Test
    fun differenceBorrowsDaysAndMonths() {
        fun diff(later: GregorianCalendar, earlier: GregorianCalendar) =
            BirthdateEntity(later, earlier).let { listOf(it.years, it.months, it.days) }
        // across February, in a common and a leap year
        assertEquals(listOf(0, 0, 14), diff(GregorianCalendar(2023, Calendar.MARCH, 1), GregorianCalendar(2023, Calendar.FEBRUARY, 15)))
        assertEquals(listOf(0, 0, 15), diff(GregorianCalendar(2024, Calendar.MARCH, 1), GregorianCalendar(2024, Calendar.FEBRUARY, 15)))
        // across the year end
        assertEquals(listOf(0, 0, 16), diff(GregorianCalendar(2027, Calendar.JANUARY, 5), GregorianCalendar(2026, Calendar.DECEMBER, 20)))
        // no borrow
        assertEquals(listOf(3, 2, 1), diff(GregorianCalendar(2026, Calendar.MAY, 11), GregorianCalendar(2023, Calendar.MARCH, 10)))
        // earlier's day past the end of the borrowed month, for the age and for the next birthday
        val age = open(1, 3, 2026, 31, 1, 2000)
        assertEquals(listOf("26", "1", "1"), listOf(R.id.years, R.id.months, R.id.days).map { age.text(it) })
        // Today 31 Jan 2026, born 1 Mar 1990: the next birthday, 1 Mar 2026, is the same 1 month
        // and 1 day ahead.
        val next = open(31, 1, 2026, 1, 3, 1990)
        assertEquals(listOf("1", "1"), listOf(R.id.monthsnb, R.id.daysnb).map { next.text(it) })
        // time of day is ignored
        val evening = GregorianCalendar(2026, Calendar.MAY, 10, 23, 59)
        assertEquals(listOf(0, 0, 1), diff(GregorianCalendar(2026, Calendar.MAY, 11), evening))
    }
}
