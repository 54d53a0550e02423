/*
 * Runs the exit screen: it requests in-app review data in onCreate, shows a rating bar, loads the
 * same apps list as the start screen and links to store pages. onCreate first enables the Play
 * Core dialog wrapper activity component. It then builds the review manager from the application
 * context and requests review info, and either branch produces a request that gets a
 * ReviewCompleteListener bound to this activity. launchReviewFlow depends on manager from onCreate
 * and on reviewInfo being non-null, so it must run after onCreate. The apps list follows the same
 * rule as StartActivity: the loader appends into adList, which backs the adapter.
 */
package calculateage.birthdaycalculator.agecalculator.ui

import android.content.ComponentName
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.RatingBar
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import calculateage.birthdaycalculator.agecalculator.R
import calculateage.birthdaycalculator.agecalculator.entities.AppsResponsePojo

import com.google.android.play.core.common.PlayCoreDialogWrapperActivity
import com.google.android.play.core.review.ReviewInfo

import f4.d_2

import q3.f_2
import q3.r_2

import s3.c_2

import u3.e_2
import u3.g_2
import u3.n_2

import listeners.RatingChangeListener
import listeners.ReviewCompleteListener
import listeners.ReviewFinishedListener
import listeners.ReviewFlowListener

import adapter.AppsAdapter

import loader.AppsLoader
import loader.MessageCallback

class SureToExitActivity : AppCompatActivity(), MessageCallback {
    lateinit var rvDevAd: RecyclerView
    /**
     * Assigned in onCreate, and launchReviewFlow reads manager.b, so calling it earlier throws.
     */
    lateinit var manager: c_2
    lateinit var adList: ArrayList<AppsResponsePojo>
    lateinit var viewAdapter: AppsAdapter
    lateinit var viewManager: RecyclerView.LayoutManager
    /**
     * launchReviewFlow does nothing while this remains null.
     */
    var reviewInfo: ReviewInfo? = null


    override fun showMessage(s: String?) {
        Toast.makeText(this, "" + s, Toast.LENGTH_SHORT).show()
    }

    override fun onAdsLoaded(itemList: ArrayList<AppsResponsePojo>?) {
        // Items are appended to the adapter's own list, and if the adapter is not yet built, the
        // exception is caught and the items remain for it.
        try {
            itemList?.let { adList.addAll(it) }
            viewAdapter.notifyDataSetChanged()
        } catch (ex: Exception) {
            ex.printStackTrace()
        }
    }

    // Shows the in-app review dialog once review info has been received
    fun launchReviewFlow() {
        reviewInfo?.let { info ->
            val intent = Intent(this, PlayCoreDialogWrapperActivity::class.java)
            intent.putExtra("confirmation_intent", info.a())
            intent.putExtra("window_flags", window.decorView.windowSystemUiVisibility)
            val source = d_2(1)
            // The same source object passed into the result receiver is later read back as the
            // flow to attach listeners to.
            intent.putExtra("result_receiver", s3.b_2(manager.b, source))
            startActivity(intent)
            val flow = source.b as n_2<Void>
            val executor = e_2.a
            // ReviewFlowListener gets this activity, and ReviewFinishedListener.instance is
            // registered through the same executor before d() is called.
            flow.b(executor, ReviewFlowListener(this))
            flow.b.a(g_2(executor, ReviewFinishedListener.instance))
            flow.d()
        }
    }

    fun fbBtnExitClick(view: View) {
        // finishAffinity closes this activity and those below it in the task that share its
        // affinity, and finish then closes this one.
        finishAffinity()
        finish()
    }

    fun onClickSstartApp(view: View) {
        startActivity(Intent(this, StartActivity::class.java))
        // Finishing here keeps Back from returning to the exit screen after going to the start
        // screen.
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_sure_to_exit)
        rvDevAd = findViewById(R.id.rvDevAd)

        //request review api

        r_2.a(packageManager, ComponentName(packageName,
            "com.google.android.play.core.common.PlayCoreDialogWrapperActivity"
        ), PackageManager.COMPONENT_ENABLED_STATE_ENABLED)
        // Falls back to the activity itself if no application context is returned.
        val context = applicationContext ?: this
        manager = c_2(s3.g_2(context))
        val service = manager.a
        val logger: f_2 = s3.g_2.c
        logger.b(Log.INFO, "requestInAppReview (%s)", arrayOf<Any?>(service.b))
        val request: n_2<ReviewInfo>
        // When service.a is null, an error is logged and a standalone request is built locally
        // instead of going through the service. Both branches yield a request of the same type, so
        // the listener below is attached either way.
        if (service.a == null) {
            logger.b(Log.ERROR, "Play Store app is either not installed or not the official version", arrayOf<Any?>())
            request = n_2()
            request.c(s3.e_2())
        } else {
            val source = d_2(1)
            service.a.a(n3.f_2(service, source, source))
            request = source.b as n_2<ReviewInfo>
        }
        // ReviewCompleteListener receives this activity and runs through the executor e_2.a.
        request.b.a(g_2(e_2.a, ReviewCompleteListener(this)))
        request.d()

        //request review api end
        val ratingBar = findViewById<RatingBar>(R.id.ratingBar)
        // RatingChangeListener is given this activity, so it can act on the screen when the rating
        // changes.
        ratingBar.setOnRatingBarChangeListener(RatingChangeListener(this))

        adList = ArrayList()
        // adList exists before loadApps starts, and the adapter is bound to it afterwards.
        AppsLoader().loadApps(this)
        viewManager = LinearLayoutManager(this)
        viewAdapter = AppsAdapter(adList)

        rvDevAd.layoutManager = viewManager
        rvDevAd.adapter = viewAdapter
    }

    fun onInstallClick(view: View) {
        // Each store-link handler wraps startActivity in try/catch, so a link with no handling
        // activity only prints a stack trace.
        try {
            val id = "com.autoreplywhatsapp.statussaver"
            startActivity(
                Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=$id")
                )
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun onInstallHDVideoClick(view: View) {
        // Same pattern as onInstallClick, opening the web store page for a fixed package id.
        try {
            val id = "com.example.hdvideodownloader"
            startActivity(
                Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=$id")
                )
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun onInstallHindiNewsClick(view: View) {
        // Same pattern, using its own fixed package id in the store details URL.
        try {
            val id = "com.example.hiddenthirdeye"
            startActivity(
                Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=$id")
                )
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun onInstallVoiceNotiClick(view: View) {
        // Same pattern, using the last of the four fixed package ids.
        try {
            val id = "com.example.autotalkingnotifications"
            startActivity(
                Intent(
                    Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=$id")
                )
            )
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

}
