package calculateage.birthdaycalculator.agecalculator.entities

import java.util.Calendar

/**
 * Calendar difference from earlier to later in years, months and days, by their date fields
 * alone, as java.time.Period.between counts them. A short day borrows the length of the month
 * before later's month, or earlier's day when that month is shorter; a short month borrows a year.
 */
class BirthdateEntity(later: Calendar, earlier: Calendar) {
    val years: Int
    val months: Int
    val days: Int

    init {
        var y = later.get(Calendar.YEAR) - earlier.get(Calendar.YEAR)
        var m = later.get(Calendar.MONTH) - earlier.get(Calendar.MONTH)
        var d = later.get(Calendar.DAY_OF_MONTH) - earlier.get(Calendar.DAY_OF_MONTH)
        if (d < 0) {
            val monthBefore = later.clone() as Calendar
            monthBefore.add(Calendar.MONTH, -1)
            d += maxOf(monthBefore.getActualMaximum(Calendar.DAY_OF_MONTH), earlier.get(Calendar.DAY_OF_MONTH))
            m--
        }
        if (m < 0) {
            m += 12
            y--
        }
        years = y
        months = m
        days = d
    }
}
