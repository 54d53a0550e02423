/*
 * Collects a reference "today" date and a birth date, each as separate day, month and year text
 * fields, and sends them to CalculateActivity as six integer extras once every field passes the
 * length and range checks in calculateAge. onCreate fills the today fields from the device
 * calendar and attaches a TextWatcher to each field so focus moves forward as digits are typed.
 * Date-picker listeners write picked dates back into the fields along with the weekday name. The
 * same screen fills a RecyclerView through the MessageCallback methods, shows a MAX banner and
 * preloads an interstitial for onBackPressed, all set up in onCreate.
 */
package calculateage.birthdaycalculator.agecalculator.ui

import android.annotation.SuppressLint
import android.app.Activity
import android.app.DatePickerDialog
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.inputmethod.InputMethodManager
import android.widget.DatePicker
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import calculateage.birthdaycalculator.agecalculator.R
import calculateage.birthdaycalculator.agecalculator.YourAppClass
import calculateage.birthdaycalculator.agecalculator.entities.AppsResponsePojo

import com.applovin.mediation.MaxAdFormat
import com.applovin.mediation.ads.MaxAdView
import com.applovin.mediation.ads.MaxInterstitialAd
import com.applovin.sdk.AppLovinSdkUtils
import com.safedk.android.utils.Logger

import app.ads.ExitInterstitialListener
import app.ads.LoggingAdViewListener
import adapter.AppsAdapter
import loader.AppsLoader
import loader.MessageCallback

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date

/**
 * Every lateinit field below is assigned in onCreate, so the watchers, click handlers and
 * callbacks depend on onCreate having run before they touch those fields.
 */
class MainActivity : AppCompatActivity(), MessageCallback {

    /**
     * Shows the message as a short toast; concatenating with an empty string turns the argument
     * into a new String before display.
     */
    override fun showMessage(message: String) {
        Toast.makeText(this, "" + message, Toast.LENGTH_SHORT).show()
    }

    /**
     * Appends the delivered entries to the same list object the adapter was built with, so a
     * refresh makes them visible. A null list adds nothing, but the adapter is still notified.
     */
    override fun onAdsLoaded(responses: ArrayList<AppsResponsePojo>?) {
        if (responses != null) {
            adList.addAll(responses)
        }
        viewAdapter.notifyDataSetChanged()
    }

    /**
     * These four fields form the list of app entries; the adapter wraps adList directly, so
     * additions to adList are what the RecyclerView displays.
     */
    lateinit var rvDevAd: RecyclerView
    lateinit var adList: ArrayList<AppsResponsePojo>
    lateinit var viewAdapter: AppsAdapter
    lateinit var viewManager: RecyclerView.LayoutManager

    /**
     * Watches the today-day field and moves focus to the today-month field once the typed day
     * cannot take another digit.
     */
    inner class DayInputWatcher : TextWatcher {
        override fun afterTextChanged(editable: Editable) {
            if (editable.toString().length <= 2) {
                // A single digit from 4 to 9 advances at once because no day up to 31 starts with
                // it; typing 3 waits, since 30 or 31 may follow. The final length check makes any
                // two-character entry advance, so the range test only decides the one-digit case.
                if ((editable.toString().length == 1 && editable.toString().toInt() >= 4 && editable.toString().toInt() <= 9) || (editable.toString().length == 2 && editable.toString().toInt() > 9 && editable.toString().toInt() <= 31) || editable.toString().length == 2) {
                    todayMonthField.requestFocus()
                }
            }
        }

        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

        }

        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {

        }
    }

    /**
     * Watches the today-month field and moves focus to the today-year field once the month is
     * complete.
     */
    inner class MonthInputWatcher : TextWatcher {
        override fun afterTextChanged(editable: Editable) {
            if (editable.toString().length <= 2) {
                // One digit from 2 to 9 advances immediately because no month up to 12 begins with
                // it; typing 1 waits for a possible 10, 11 or 12. Any two-character entry also
                // advances, regardless of its value.
                if ((editable.toString().length == 1 && editable.toString().toInt() >= 2 && editable.toString().toInt() <= 9) || (editable.toString().length == 2 && editable.toString().toInt() > 9 && editable.toString().toInt() <= 12) || editable.toString().length == 2) {
                    todayYearField.requestFocus()
                }
            }
        }

        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

        }

        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {

        }
    }

    /**
     * Watches the today-year field and moves focus on to the birth-day field.
     */
    inner class TodayYearInputWatcher : TextWatcher {
        override fun afterTextChanged(editable: Editable) {
            // Four or more characters count as a complete year, so a pasted longer value also
            // triggers the move.
            if (editable.toString().length == 4 || editable.toString().length > 4) {
                birthDayField.requestFocus()
            }
        }

        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

        }

        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {

        }
    }

    /**
     * Same rule as DayInputWatcher, applied to the birth-day field: a lone 4 to 9, or any two
     * characters, sends focus to the birth-month field.
     */
    inner class BirthDayInputWatcher : TextWatcher {
        override fun afterTextChanged(editable: Editable) {
            if (editable.toString().length <= 2) {
                if ((editable.toString().length == 1 && editable.toString().toInt() >= 4 && editable.toString().toInt() <= 9) || (editable.toString().length == 2 && editable.toString().toInt() > 9 && editable.toString().toInt() <= 31) || editable.toString().length == 2) {
                    birthMonthField.requestFocus()
                }
            }
        }

        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
        }

        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
        }
    }

    /**
     * Same rule as MonthInputWatcher for the birth date: a lone 2 to 9, or any two characters,
     * sends focus to the birth-year field.
     */
    inner class BirthMonthInputWatcher : TextWatcher {
        override fun afterTextChanged(editable: Editable) {
            if (editable.toString().length <= 2) {
                if ((editable.toString().length == 1 && editable.toString().toInt() >= 2 && editable.toString().toInt() <= 9) || (editable.toString().length == 2 && editable.toString().toInt() > 9 && editable.toString().toInt() <= 12) || editable.toString().length == 2) {
                    birthYearField.requestFocus()
                }
            }
        }

        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

        }

        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
        }
    }

    /**
     * The birth year is the last field in the entry order, so instead of moving focus it ends
     * typing.
     */
    inner class BirthYearInputWatcher : TextWatcher {
        override fun afterTextChanged(editable: Editable) {
            // Both branches do the same thing, so any length of four or more clears focus from the
            // field and asks the input method to hide the keyboard, using the window token of the
            // field's root view.
            if (editable.toString().length == 4) {
                birthYearField.clearFocus()
                val imm = applicationContext.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                imm.hideSoftInputFromWindow(birthYearField.rootView.windowToken, 0)
            } else if (editable.toString().length > 4) {
                birthYearField.clearFocus()
                val imm = applicationContext.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                imm.hideSoftInputFromWindow(birthYearField.rootView.windowToken, 0)
            }
        }

        override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
        }

        override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
        }
    }

    /**
     * Views with ids one, two and three in the layout; they hold today's day, month and year as
     * typed digits, with the month stored one-based.
     */
    lateinit var todayDayField: EditText
    lateinit var todayMonthField: EditText
    lateinit var todayYearField: EditText

    /**
     * Views with ids four, five and six; they hold the birth day, month and year in the same
     * one-based form as the today fields.
     */
    lateinit var birthDayField: EditText
    lateinit var birthMonthField: EditText
    lateinit var birthYearField: EditText

    /**
     * Show the full weekday name of the corresponding date; they are filled by onCreate, by the
     * picker listeners and by clearFieldBirth, not by typing.
     */
    lateinit var todayDayName: TextView
    lateinit var birthDayName: TextView

    // to run date pick dialog
    var currentYear: Int = 0
    /**
     * Set once in onCreate from Calendar, so currentMonth is zero-based (January is 0). They seed
     * both pickers and are what clearFieldBirth restores, so they are not updated when a picker
     * sets a date.
     */
    var currentMonth: Int = 0
    var currentDay: Int = 0

    /**
     * Receives the date chosen in the birth-date dialog and copies it into the birth fields plus
     * the birth weekday label.
     */
    inner class BirthDatePickedListener : DatePickerDialog.OnDateSetListener {
        override fun onDateSet(view: DatePicker, year: Int, month: Int, dayOfMonth: Int) {
            // The Date constructor takes years counted from 1900 and a zero-based month, matching
            // the picker's month, so picking 15 March 2000 gives Date(100, 2, 15). The field,
            // however, is written as month + 1, i.e. 3.
            val date: Date = Date(year - 1900, month, dayOfMonth)
            val format: SimpleDateFormat = SimpleDateFormat("EEEE")
            val dayName: String = format.format(date)
            birthDayField.setText(dayOfMonth.toString())
            birthMonthField.setText((month + 1).toString())
            birthYearField.setText(year.toString())
            birthDayName.text = dayName
        }
    }

    /**
     * Same as BirthDatePickedListener, but it writes into the today fields and the today weekday
     * label.
     */
    inner class TodayDatePickedListener : DatePickerDialog.OnDateSetListener {
        override fun onDateSet(view: DatePicker, year: Int, month: Int, dayOfMonth: Int) {
            val date: Date = Date(year - 1900, month, dayOfMonth)
            val format: SimpleDateFormat = SimpleDateFormat("EEEE")
            val dayName: String = format.format(date)
            todayDayField.setText(dayOfMonth.toString())
            todayMonthField.setText((month + 1).toString())
            todayYearField.setText(year.toString())
            todayDayName.text = dayName
        }
    }

    /**
     * Sets up the views, today's date, the focus watchers, the app list and both ads, in that
     * order.
     */
    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)

        //collect views of xml
        rvDevAd = findViewById(R.id.rvDevAd)

        // Map the layout ids to the today fields; the birth fields use ids four to six below.
        todayDayField = findViewById(R.id.one)
        todayMonthField = findViewById(R.id.two)
        todayYearField = findViewById(R.id.three)

        birthDayField = findViewById(R.id.four)
        birthMonthField = findViewById(R.id.five)
        birthYearField = findViewById(R.id.six)

        // todayday and daybirth are the two weekday labels, not input fields.
        todayDayName = findViewById(R.id.todayday)
        birthDayName = findViewById(R.id.daybirth)


//        getDeivceDateTime and set on field
        val calender = Calendar.getInstance()
        // Calendar.MONTH is zero-based, so the month field below is written as currentMonth + 1,
        // e.g. 4 for May when currentMonth is 4 - 1 = 3.
        currentYear = calender.get(Calendar.YEAR)
        currentMonth = calender.get(Calendar.MONTH)
        currentDay = calender.get(Calendar.DAY_OF_MONTH)
        todayDayField.setText(currentDay.toString())
        todayMonthField.setText((currentMonth + 1).toString())
        todayYearField.setText(currentYear.toString())

//        getDeivceDateTime and get name of the day.
        val date: Date = Date(currentYear - 1900, currentMonth, currentDay)
        // "EEEE" formats the full weekday name in the default locale, such as Monday, from a Date
        // built with the same 1900 offset and zero-based month as the picker listeners.
        val format: SimpleDateFormat = SimpleDateFormat("EEEE")
        val day: String = format.format(date)
        todayDayName.text = day
//      add auto focus listener on text field of date of birth
        todayDayField.addTextChangedListener(DayInputWatcher())
        // Each field gets its own watcher so focus moves through today day, month and year, then
        // birth day, month and year, ending with the keyboard hidden.
        todayMonthField.addTextChangedListener(MonthInputWatcher())
        todayYearField.addTextChangedListener(TodayYearInputWatcher())
        birthDayField.addTextChangedListener(BirthDayInputWatcher())
        birthMonthField.addTextChangedListener(BirthMonthInputWatcher())
        birthYearField.addTextChangedListener(BirthYearInputWatcher())

        // Focus starts on the birth day, since the today fields are already filled from the
        // calendar.
        birthDayField.requestFocus()
        // keep the soft keyboard hidden at start up
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN)

//        apart from app ad
        adList = ArrayList()
        // This activity is passed as the MessageCallback, so loaded entries arrive through
        // onAdsLoaded and messages through showMessage. adList is created first so appended
        // results have a list to go into.
        AppsLoader().loadAllApps(this)
        viewManager = LinearLayoutManager(this)
        // The adapter holds adList itself rather than a copy made here, which is why onAdsLoaded
        // only needs to add to the list and notify.
        viewAdapter = AppsAdapter(adList)
        rvDevAd.apply {
            layoutManager = viewManager
            adapter = viewAdapter
        }
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN)
        // Keeps the list from being a focus target, so focus stays with the date fields.
        rvDevAd.isFocusable = false


        val bannerAdId = getString(R.string.banner_max)
        val adView = MaxAdView(bannerAdId, this)
        adView.setListener(LoggingAdViewListener())

// Stretch to the width of the screen
        val width = ViewGroup.LayoutParams.MATCH_PARENT

        // The adaptive banner height comes back in dp and is converted to pixels for the layout
        // params; width fills the parent.
        val heightPx =
            AppLovinSdkUtils.dpToPx(this, MaxAdFormat.BANNER.getAdaptiveSize(this).height)

        adView.layoutParams = FrameLayout.LayoutParams(width, heightPx)

// Set background color for the banner
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // Context.getColor exists from API 23 (M); older versions use the Resources method
            // instead.
            adView.setBackgroundColor(getColor(R.color.colorDark))
        } else {
            adView.setBackgroundColor(getResources().getColor(R.color.colorDark))
        }
        // The banner is added to the layout's ll container before loading, so it can appear in
        // place when an ad arrives.
        val ll = findViewById<LinearLayout>(R.id.ll)
        ll.addView(adView)

// Load the ad
        adView.loadAd()

        // Loaded here so that it may already be ready by the time onBackPressed checks isReady.
        interstitialAd = MaxInterstitialAd(getString(R.string.interstitial), this)
        interstitialAd.setListener(ExitInterstitialListener(this))
        interstitialAd.loadAd()
    }

    //    Show date Picker Dialog of BirthDate
    fun showBirthDatePickerDialog(v: View) {
        // Opens at the date stored in onCreate, not at whatever is currently in the birth fields.
        val datePickerDialog: DatePickerDialog = DatePickerDialog(
            this, BirthDatePickedListener(), currentYear, currentMonth, currentDay
        )
        datePickerDialog.setTitle("Please select date")
        // Limits the picker to dates up to the current moment, so a future birth date cannot be
        // picked through this dialog, though it can still be typed.
        datePickerDialog.getDatePicker().setMaxDate(System.currentTimeMillis())//set maximum date limit to pick in calender
        datePickerDialog.show()
    }

    //    Show date Picker Dialog of TodayDate
    fun showDatePickerDialog(v: View) {
        // Unlike the birth picker, this one sets no maximum date, so any today date can be chosen.
        val datePickerDialog: DatePickerDialog = DatePickerDialog(
            this, TodayDatePickedListener(), currentYear, currentMonth, currentDay
        )
        datePickerDialog.setTitle("Please select date")
        datePickerDialog.show()
    }

    //Calculate the age and show output activity
    fun calculateAge(view: View) {
        // Each failure branch assigns message exactly once, and the success path returns before
        // the toast at the end, so message is always set when the toast line runs.
        var message: String
        // All six fields are first checked for being non-empty in order, and any empty one gives
        // the same generic message without clearing anything.
        if (todayDayField.text.length > 0) {
            if (todayMonthField.text.length > 0) {
                if (todayYearField.text.length > 0) {
                    if (birthDayField.text.length > 0) {
                        if (birthMonthField.text.length > 0) {
                            if (birthYearField.text.length > 0) {
                                // Then each field is checked in the order today day, month, year,
                                // birth day, month, year. The first length or range failure sets
                                // its own message and clears only that field, so later fields are
                                // not checked.
                                if (todayDayField.text.length <= 2) {
                                    val dayCurrent = todayDayField.text.toString().toInt()
                                    // Checking length at most 2 first keeps toInt within a small
                                    // value. Ranges are per field only: 31 passes here even when
                                    // the month is 2, e.g. today day "32" fails and is cleared,
                                    // while "31" with month "2" goes through.
                                    if (dayCurrent in 1..31) {

                                        if (todayMonthField.text.length <= 2) {
                                            val monthCurrent =
                                                todayMonthField.text.toString().toInt()
                                            if (monthCurrent in 1..12) {

                                                if (todayYearField.text.length <= 4) {
                                                    val yearCurrent =
                                                        todayYearField.text.toString().toInt()
                                                    if (birthDayField.text.length <= 2) {
                                                        val dayBirth =
                                                            birthDayField.text.toString().toInt()
                                                        if (dayBirth in 1..31) {

                                                            if (birthMonthField.text.length <= 2) {
                                                                val monthBirth = birthMonthField.text.toString()
                                                                    .toInt()
                                                                if (monthBirth in 1..12) {

                                                                    // Years are only limited to four characters, with no
                                                                    // range check, so 1 and 9999 both pass.
                                                                    if (birthYearField.text.length <= 4) {
                                                                        val yearBirth = birthYearField.text
                                                                            .toString()
                                                                            .toInt()
                                                                        // send data to output edtity to calculate age
                                                                        val intent: Intent =
                                                                            Intent(
                                                                                this,
                                                                                CalculateActivity::class.java
                                                                            )
                                                                        // Today's date is sent under the Start keys and the
                                                                        // birth date under the End keys, with one-based
                                                                        // months as typed, e.g. dayStart = 5, monthStart =
                                                                        // 6, yearStart = 2024.
                                                                        intent.putExtra(
                                                                            "dayStart",
                                                                            dayCurrent
                                                                        )
                                                                        intent.putExtra(
                                                                            "monthStart",
                                                                            monthCurrent
                                                                        )
                                                                        intent.putExtra(
                                                                            "yearStart",
                                                                            yearCurrent
                                                                        )
                                                                        intent.putExtra(
                                                                            "dayEnd",
                                                                            dayBirth
                                                                        )
                                                                        intent.putExtra(
                                                                            "monthEnd",
                                                                            monthBirth
                                                                        )
                                                                        intent.putExtra(
                                                                            "yearEnd",
                                                                            yearBirth
                                                                        )
                                                                        // The return skips the toast below, which is meant
                                                                        // only for failures.
                                                                        startActivitySafely(this, intent)
                                                                        return
                                                                    } else {
                                                                        // Each failing branch clears the offending field so
                                                                        // the user re-enters just that value; the other
                                                                        // fields keep their text.
                                                                        message =
                                                                            "Please select appropriate Year of BirhtDate"
                                                                        birthYearField.setText("")
                                                                    }

                                                                } else {
                                                                    message =
                                                                            "Enter Month between 1-12 of BirhtDate"
                                                                    birthMonthField.setText("")
                                                                }

                                                            } else {
                                                                message =
                                                                        "Please select appropriate Month of BirhtDate"
                                                                birthMonthField.setText("")
                                                            }
                                                        } else {
                                                            message =
                                                                    "Enter date between 1-31 of BirhtDate"
                                                            birthDayField.setText("")
                                                        }
                                                    } else {
                                                        message =
                                                                "Please select appropriate Date of BirhtDate"
                                                        birthDayField.setText("")
                                                    }


                                                } else {
                                                    message =
                                                            "Please select appropriate Year of Todays Date"
                                                    todayYearField.setText("")
                                                }

                                            } else {
                                                message =
                                                        "Enter Month between 1-12 of Todays Date"
                                                todayMonthField.setText("")
                                            }

                                        } else {
                                            message = "Please select appropriate Month of Todays Date"
                                            todayMonthField.setText("")
                                        }
                                    } else {
                                        message = "Enter date between 1-31 of Todays Date"
                                        todayDayField.setText("")
                                    }
                                } else {
                                    message = "Please select appropriate Date of Todays Date"
                                    todayDayField.setText("")
                                }
                            } else {
                                // The emptiness branches below check no values, so they leave
                                // every field as it is.
                                message = "Please fill empty fields first!"
                            }
                        } else {
                            message = "Please fill empty fields first!"
                        }
                    } else {
                        message = "Please fill empty fields first!"
                    }
                } else {
                    message = "Please fill empty fields first!"
                }
            } else {
                message = "Please fill empty fields first!"
            }
        } else {
            message = "Please fill empty fields first!"
        }
        // Shown only on the failure paths, with the message set by whichever check failed first.
        Toast.makeText(this, message, Toast.LENGTH_LONG).show()
    }

    //clear the field
    fun clearFieldBirth(view: View) {
        // Resets the today fields to the date stored in onCreate, not to the time of this call,
        // and recomputes its weekday name.
        todayDayField.setText(currentDay.toString())
        todayMonthField.setText((currentMonth + 1).toString())
        todayYearField.setText(currentYear.toString())

//        getDeivceDateTime and get name of the day.
        val date: Date = Date(currentYear - 1900, currentMonth, currentDay)
        val format: SimpleDateFormat = SimpleDateFormat("EEEE")
        val day: String = format.format(date)
        todayDayName.text = day

        // The birth fields and the birth weekday label are emptied rather than reset to a date.
        birthDayField.setText("")
        birthMonthField.setText("")
        birthYearField.setText("")

        birthDayName.text = ""
    }

    /**
     * Assigned in onCreate; onBackPressed reads isReady on it, so it must be set before the first
     * back press.
     */
    lateinit var interstitialAd: MaxInterstitialAd

    @SuppressLint("MissingSuperCall")
    override fun onBackPressed() {
        // The interstitial is shown only when it has loaded and YourAppClass.exitAdCounter equals
        // 2. The counter is reset to 0 first, so the next back press takes the exit-screen path
        // unless it returns to 2.
        if (interstitialAd.isReady && YourAppClass.exitAdCounter == 2) {
                YourAppClass.exitAdCounter = 0
                interstitialAd.showAd()
        } else {
            // Otherwise the exit screen is started and this activity finishes, so back does not
            // return here from it.
            val intent = Intent(this, SureToExitActivity::class.java)

            startActivitySafely(this, intent)

            finish()
        }
    }

    companion object {

        const val NO_FLAG: Int = 0

        // Logs the call, then starts the activity unless the intent is null
        @JvmStatic
        fun startActivitySafely(activity: Activity, intent: Intent?) {
            // Writes a fixed log line on every call, including calls whose intent is null.
            Logger.d("SafeDK-Special|SafeDK: Call> Landroid/app/Activity;->startActivity(Landroid/content/Intent;)V");
            // A null intent returns without starting anything, so callers need no null check of
            // their own.
            if (intent == null) {
                return;
            }
            activity.startActivity(intent);

        }
    }
}
