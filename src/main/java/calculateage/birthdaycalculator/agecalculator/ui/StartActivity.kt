/*
 * Runs the start screen, which shows a list of apps, an adaptive banner ad and buttons wired from
 * the layout through their View parameter. onCreate builds adList, starts AppsLoader with this
 * activity as its MessageCallback, and binds adList to an AppsAdapter. When onAdsLoaded later
 * appends to that same list and notifies the adapter, the RecyclerView updates. gamezopUrl is
 * shared by two buttons: one opens it in a custom tab and one passes it to MainActivity.
 */
package calculateage.birthdaycalculator.agecalculator.ui

import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.browser.customtabs.CustomTabsIntent
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import calculateage.birthdaycalculator.agecalculator.R
import calculateage.birthdaycalculator.agecalculator.entities.AppsResponsePojo

import listeners.AdDialogListener
import app.ads.NoOpAdViewListener

import com.applovin.mediation.MaxAdFormat
import com.applovin.mediation.ads.MaxAdView
import com.applovin.sdk.AppLovinSdkUtils

import adapter.AppsAdapter

import loader.AppsLoader
import loader.MessageCallback

class StartActivity : AppCompatActivity(), MessageCallback {
    lateinit var rvDevAd: RecyclerView
    /**
     * The adapter holds this same list instance, so items are appended in place rather than
     * replacing the list, and the adapter is then notified.
     */
    lateinit var adList: ArrayList<AppsResponsePojo>
    /**
     * Read by leadGamezop and sent as the "url" extra in onStartClicked.
     */
    val gamezopUrl = "http://apps.example/apidata/directre/new/gamezop.php"
    lateinit var viewAdapter: AppsAdapter
    lateinit var viewManager: RecyclerView.LayoutManager

    override fun showMessage(s: String?) {
        // Prepending "" turns a null message into the text "null" instead of failing.
        Toast.makeText(this, "" + s, Toast.LENGTH_SHORT).show()
    }

    override fun onAdsLoaded(itemList: ArrayList<AppsResponsePojo>?) {
        // If this runs before viewAdapter is assigned in onCreate, the lateinit read throws and is
        // caught here. The items already appended stay in adList and still appear once the adapter
        // is built on it.
        try {
            itemList?.let { adList.addAll(it) }
            viewAdapter.notifyDataSetChanged()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun leadGamezop(view: View) {
        // Opens the URL in a Chrome custom tab whose toolbar uses the accent colour.
        val builder = CustomTabsIntent.Builder()
        builder.setToolbarColor(ContextCompat.getColor(this, R.color.colorAccent))
        val customTabsIntent = builder.build()
        customTabsIntent.intent.setPackage("com.android.chrome")
        customTabsIntent.launchUrl(this, Uri.parse(gamezopUrl))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_start)
        rvDevAd = findViewById(R.id.rvDevAd)

        Handler().postDelayed({
        }, 3300)

        // adList is created before loadApps starts, so a callback into onAdsLoaded never finds it
        // uninitialized.
        adList = ArrayList()
        AppsLoader().loadApps(this)
        viewManager = LinearLayoutManager(this)
        viewAdapter = AppsAdapter(adList)
        rvDevAd.layoutManager = viewManager
        rvDevAd.adapter = viewAdapter

        val adView = MaxAdView(getString(R.string.banner_max), this)
        adView.setListener(NoOpAdViewListener())
        val width = ViewGroup.LayoutParams.MATCH_PARENT
        // The banner fills the parent's width, and its height is the adaptive banner height in dp
        // converted to pixels for the layout params.
        val heightDp = MaxAdFormat.BANNER.getAdaptiveSize(this).height
        val heightPx = AppLovinSdkUtils.dpToPx(this, heightDp)
        adView.layoutParams = FrameLayout.LayoutParams(width, heightPx)
        // Context.getColor(int) exists only from API 23 (M), so older devices use
        // Resources.getColor.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            adView.setBackgroundColor(getColor(R.color.colorDark))
        } else {
            adView.setBackgroundColor(resources.getColor(R.color.colorDark))
        }
        // The banner is added at runtime to the LinearLayout with id ll, then the ad is requested.
        findViewById<LinearLayout>(R.id.ll).addView(adView)
        adView.loadAd()
    }

    fun onDislaimerClick(view: View) {
        val dialog: AlertDialog = AlertDialog.Builder(this).create()
        dialog.setTitle(getString(R.string.terms_disclaimer))
        dialog.setMessage(getString(R.string.disclaimer))
        // The single neutral button uses the shared AdDialogListener.listener for its click.
        dialog.setButton(AlertDialog.BUTTON_NEUTRAL, "Continue", AdDialogListener.listener)
        dialog.show()
    }

    fun onMoreAppsClick(view: View) {
        val id = "Example Studio"
        startActivity(
            Intent(
                Intent.ACTION_VIEW,
                Uri.parse("https://play.google.com/store/apps/developer?id=$id")
            )
        )
    }

    fun onRateUsClick(view: View) {
        // The market: scheme opens this app's own store listing, built from packageName.
        val uri = Uri.parse("market://details?id=$packageName")
        startActivity(Intent(Intent.ACTION_VIEW, uri))
    }

    fun onShareClicked(view: View) {
        // Shows a chooser to share plain text made of the app name followed by a fixed store link.
        startActivity(
            Intent.createChooser(
                Intent()
                    .setAction(Intent.ACTION_SEND)
                    .setType("text/plain")
                    .putExtra(
                        Intent.EXTRA_TEXT,
                        "" + StringBuilder()
                            .append(getString(R.string.app_name))
                            .append("\nTry this best app. \nhttps://play.google.com/store/apps/details?id=calculateage.birthdaycalculator.agecalculator")

                                .toString()
                    ),
                "Share app to"
            )
        )
    }

    fun onStartClicked(view: View) {
        startActivity(Intent(this, MainActivity::class.java).putExtra("url", gamezopUrl))
    }

    fun privacyPolicyOnClick(view: View) {
        // The try catches exceptions, such as no activity to handle the link, so a tap cannot
        // crash the screen.
        try {
            val id = "https://policy.example/home"
            startActivity(
                Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse(id)
                )
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

}
