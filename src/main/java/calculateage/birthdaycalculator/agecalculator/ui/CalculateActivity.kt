/*
 * Shows the span between a start date and an end date passed as intent extras, along with derived
 * totals and a ten-year table, and offers a share chooser and a banner ad. onCreate does all the
 * work in one pass: it binds the views, reads the six date extras into fields, builds Calendars
 * and BirthdateEntity values, fills the text views, then attaches the share listener and loads the
 * banner. onClick later reuses the end-date fields and the shareText that onCreate stored, so it
 * relies on onCreate having run first.
 */
package calculateage.birthdaycalculator.agecalculator.ui

import android.content.ComponentName
import android.content.Intent
import android.content.pm.LabeledIntent
import android.os.Build
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity

import calculateage.birthdaycalculator.agecalculator.R
import calculateage.birthdaycalculator.agecalculator.entities.BirthdateEntity

import com.applovin.mediation.MaxAdFormat
import com.applovin.mediation.ads.MaxAdView
import com.applovin.sdk.AppLovinSdkUtils

import app.ads.NoOpAdViewListener

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.concurrent.TimeUnit

class CalculateActivity : AppCompatActivity(), View.OnClickListener {
    /**
     * Filled from intent extras in onCreate, and each is 0 when its extra is absent. Months are
     * 1-based here, as received.
     */
    var startDay = 0
    var startMonth = 0
    var startYear = 0

    var endDay = 0
    var endMonth = 0
    var endYear = 0

    lateinit var yearsView: TextView
    lateinit var monthsView: TextView
    lateinit var daysView: TextView
    lateinit var monthsNbView: TextView
    lateinit var daysNbView: TextView

    lateinit var yearsSeView: TextView
    lateinit var monthsSeView: TextView
    lateinit var daysSeView: TextView
    lateinit var weeksSeView: TextView
    lateinit var hoursView: TextView
    lateinit var minutesView: TextView
    lateinit var secondsView: TextView

    lateinit var upperDateView: TextView
    lateinit var upperDayView: TextView

    /**
     * Built in onCreate from the BirthdateEntity figures and read by onClick when sharing. It is
     * lateinit, so reading it before onCreate assigns it throws.
     */
    lateinit var shareText: String

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_calculate)

        daysNbView = findViewById(R.id.daysnb)
        monthsNbView = findViewById(R.id.monthsnb)

        yearsView = findViewById(R.id.years)
        monthsView = findViewById(R.id.months)
        daysView = findViewById(R.id.days)

        daysSeView = findViewById(R.id.dayse)
        monthsSeView = findViewById(R.id.monthse)
        yearsSeView = findViewById(R.id.yearse)
        weeksSeView = findViewById(R.id.weekse)
        hoursView = findViewById(R.id.hoursse)
        minutesView = findViewById(R.id.minutese)
        secondsView = findViewById(R.id.secondse)
        upperDateView = findViewById(R.id.dateub)
        upperDayView = findViewById(R.id.dayub)

        val i = intent
        startDay = i.getIntExtra("dayStart", 0)
        startMonth = i.getIntExtra("monthStart", 0)
        startYear = i.getIntExtra("yearStart", 0)

        endDay = i.getIntExtra("dayEnd", 0)
        endMonth = i.getIntExtra("monthEnd", 0)
        endYear = i.getIntExtra("yearEnd", 0)

        // diff day month year
        val startCal = Calendar.getInstance()
        val endCal = startCal.clone() as Calendar

        // Calendar months are zero-based while the extras are 1-based, hence the - 1. Both
        // Calendars share one time of day, so only the date fields come from the intent.
        startCal[startYear, startMonth - 1] = startDay
        endCal[endYear, endMonth - 1] = endDay
        // BirthdateEntity supplies the years, months and days used in the share text and in the
        // first three views.
        val birthdate = BirthdateEntity(startCal, endCal)

        shareText = "I am " + birthdate.years + " Years " +
                birthdate.months + " Months " + birthdate.days + " Days Old."

        yearsView.text = birthdate.years.toString()
        monthsView.text = birthdate.months.toString()
        daysView.text = birthdate.days.toString()

        // next birthday
        val cal = Calendar.getInstance()
        // The comparison date uses the year after startYear with the end month and day. cal comes
        // from a fresh getInstance, so its time of day is the current one, not startCal's.
        cal[startYear + 1, endMonth - 1] = endDay
        // Only the days and months of this second BirthdateEntity are shown, in daysNbView and
        // monthsNbView.
        val nextdate = BirthdateEntity(cal, startCal)

        daysNbView.text = nextdate.days.toString()
        monthsNbView.text = nextdate.months.toString()

        // End day month year
        val endTime = endCal.time
        // Start day month year
        val startTime = startCal.time

        // difference in miliseconds
        val diff = endTime.time - startTime.time

        // converting difference in days, rounded since a daylight-saving change adds or drops an hour
        val days = Math.round(diff.toDouble() / TimeUnit.DAYS.toMillis(1))

        // converimg in days
        val dayInt = days.toInt()

        // months
        val months: Int = birthdate.years * 12 + birthdate.months

        // hours, minutes and seconds
        val hoursInt: Int = dayInt * 24
        val hours = hoursInt.toLong()
        val minutesInt: Int = hoursInt * 60

        // Setting the values
        daysSeView.text = days.toString().replace("-", "", false)
        // months combines whole years with the leftover months, e.g. 25 years 3 months gives 303.
        // This value and the years view are shown as computed, while the other totals have any
        // minus sign removed, so a start after the end displays as a magnitude.
        monthsSeView.text = months.toString()
        yearsSeView.text = birthdate.years.toString()
        // Integer division truncates toward zero, so 20 days gives 2 weeks and -20 gives -2, which
        // is shown as 2 once the minus sign is removed.
        weeksSeView.text = (dayInt / 7).toString().replace("-", "", false)
        // All of these come from the rounded day count, so they are whole-day multiples. For
        // example, 10 days shows 240 hours, 14400 minutes and 864000 seconds.
        hoursView.text = hours.toString().replace("-", "", false)
        minutesView.text = minutesInt.toString().replace("-", "", false)
        // minutesInt stays an Int, and multiplying by 60L makes the seconds product a Long.
        secondsView.text = (minutesInt * 60L).toString().replace("-", "", false)

        // upper parts
        //first one
        try {
            // The weekday names use the end day and month with the ten years after startYear, the
            // same years as the date list built below, so line pairs in both texts refer to the
            // same dates. A ParseException only leaves this view unset.
            upperDayView.text = buildWeekdayNames(endDay, endMonth, startYear)
        } catch (e: ParseException) {
            e.printStackTrace()
        }

        // adding dates
        var upperbody = ""
        var year = startYear
        // x starts at 1 and is incremented before the x <= 10 test, so the body runs ten times,
        // covering startYear + 1 through startYear + 10.
        var x = 1
        do {
            x++
            // adding to the parts
            upperbody += "\n                $endDay-$endMonth-${++year}\n                \n                \n                "
                .trimIndent()
        } while (x <= 10)

        // After trimIndent, each entry is the date followed by two line breaks, e.g. 5-3-2001.
        // This matches the spacing buildWeekdayNames uses, and the month stays 1-based as
        // received.
        upperDateView.text = upperbody

        // Share button
        findViewById<View>(R.id.share).setOnClickListener(this)

        // Banner
        val adView = MaxAdView(getString(R.string.banner_max), this)
        adView.setListener(NoOpAdViewListener())

        // The adaptive banner height, converted from dp to pixels.
        val heightPx = AppLovinSdkUtils.dpToPx(this, MaxAdFormat.BANNER.getAdaptiveSize(this).height)
        adView.layoutParams = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT,
            heightPx
        )
        // Context.getColor exists from API 23 (M). Older devices fall back to the deprecated
        // Resources.getColor with the same color resource.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            adView.setBackgroundColor(getColor(R.color.colorDark))
        } else {
            adView.setBackgroundColor(resources.getColor(R.color.colorDark))
        }

        // The banner is added to the LinearLayout with id ll before loadAd is called.
        val bannerContainer = findViewById<LinearLayout>(R.id.ll)
        bannerContainer.addView(adView)

        adView.loadAd()
    }

    /**
     * Returns ten English weekday names, one for each year from year + 1 to year + 10 on the given
     * day and month, each followed by two line breaks. SimpleDateFormat is lenient by default, so
     * 29/2 in a non-leap year parses as 1 March and yields that day's name. ParseException covers
     * malformed text.
     */
    @Throws(ParseException::class)
    fun buildWeekdayNames(day: Int, month: Int, year: Int): String {
        var yearUp = year

        val simpleDateFormat =
            SimpleDateFormat("dd/MM/yyyy", Locale.ENGLISH)

        var upperbody = ""
        var x = 1

        do {
            x++
            // string to date
            val mydate =
                simpleDateFormat.parse("$day/$month/${++yearUp}")

            // getting day like monday or tuesday etc

            // "EEEE" is used to get the complete name of the day
            val dayNameFormat = SimpleDateFormat("EEEE", Locale.ENGLISH)

            // formatting to the string
            upperbody += "${dayNameFormat.format(mydate)}\n\n"
        } while (x <= 10)

        return upperbody
    }

    /**
     * Formats the end-date fields as dd/MM/yyyy, builds the share body from that date and
     * shareText, and opens a chooser. Parsing and then formatting pads single digits, e.g.
     * 5/3/2000 becomes 05/03/2000.
     */
    override fun onClick(view: View) {

        val simpleDateFormat =
            SimpleDateFormat("dd/MM/yyyy", Locale.ENGLISH)
        var newDate: Date? = null
        try {
            newDate = simpleDateFormat.parse("$endDay/$endMonth/$endYear")
        } catch (e: ParseException) {
            e.printStackTrace()
        }
        val stringDate = simpleDateFormat.format(newDate)

        val sharingIntent = Intent()
        sharingIntent.action = Intent.ACTION_SEND

        // The app link appears in both branches. The birthdate and age text are included only when
        // stringDate is not empty.
        val shareBody: String = if (stringDate == "") {
            " Download this app to calculate your Age => https://play.google.com/store/apps/details?id=$packageName"
        } else {
            "My birthdate is $stringDate.\n $shareText Download this app to calculate your Age => https://play.google.com/store/apps/details?id=$packageName"
        }

        sharingIntent.putExtra(Intent.EXTRA_TEXT, shareBody)
        sharingIntent.putExtra(Intent.EXTRA_SUBJECT, "Try this app")
        sharingIntent.type = "text/plain"

        val pm = packageManager
        val shareIntent = Intent(Intent.ACTION_SEND)
        shareIntent.type = "text/plain"
        val chooserIntent = Intent.createChooser(sharingIntent, "Share via")
        // resInfo lists every activity that accepts a plain-text ACTION_SEND, queried with a
        // separate intent that carries no extras.
        val resInfo = pm.queryIntentActivities(shareIntent, 0)
        val intentList: ArrayList<LabeledIntent> = ArrayList()

        for (i in resInfo.indices) {
            val ri = resInfo[i]
            val packageName: String = ri.activityInfo.packageName
            // A matching package name is set on sharingIntent with setPackage. If several entries
            // match, the last one in resInfo wins.
            if (packageName.contains("com.google.android.gm")) {
                sharingIntent.setPackage(packageName)
            } else {
                // Packages matching any of these four fragments get an explicit intent aimed at
                // that exact activity, with the same text and subject. It is wrapped in a
                // LabeledIntent carrying the activity's label and icon.
                if (packageName.contains("com.whatsapp") || packageName.contains("com.google.android.apps.plus")
                    || packageName.contains("twitter")
                    || packageName.contains("facebook")
                ) {
                    val intent = Intent()
                    intent.component = ComponentName(packageName, ri.activityInfo.name)
                    intent.action = Intent.ACTION_SEND
                    intent.type = "text/plain"
                    intent.putExtra(Intent.EXTRA_TEXT, shareBody)
                    intent.putExtra(Intent.EXTRA_SUBJECT, "Try this app")
                    intentList.add(
                        LabeledIntent(
                            intent,
                            packageName,
                            ri.loadLabel(pm),
                            ri.icon
                        )
                    )
                }
            }
        }

        val extraIntents = intentList.toTypedArray()

        // EXTRA_INITIAL_INTENTS makes the chooser show these labeled intents in addition to its
        // own target list.
        chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, extraIntents)
        startActivity(chooserIntent)
    }
}
