/*
 * Tests how the splash screen hands over to StartActivity: a normal start from the launcher
 * intent, and the paths where the timeout runnable, a failed ad load or a failed ad display open
 * the start screen. The first test also checks the start screen's promo list, which AppsLoader
 * fetches over HTTP, from stubs/appserver served on a local port here unless appsBaseUrl already
 * names a server. initialMode is shared by the activity, its ad listener and
 * DelayedLaunchRunnable: "SHOW" lets the timeout open the start screen, and "NO" means the ad has
 * been handled.
 */
package calculateage.birthdaycalculator.agecalculator.ui

import android.content.Intent
import android.os.Looper
import org.robolectric.RuntimeEnvironment
import app.ads.FlashInterstitialListener
import com.applovin.mediation.MaxError
import com.sun.net.httpserver.HttpServer
import loader.AppsLoader
import loader.AppsLoaderTest
import org.json.JSONArray
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import splash.DelayedLaunchRunnable
import java.io.File
import java.net.InetSocketAddress
import java.nio.file.Files
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class FlashFullscreenActivityTest {
    private fun launch(): FlashFullscreenActivity {
        val context = RuntimeEnvironment.getApplication()
        // The launcher intent has to name the splash activity, so the test starts the app the way
        // the launcher would.
        val launcher: Intent = context.packageManager.getLaunchIntentForPackage(context.packageName)!!
        assertEquals(FlashFullscreenActivity::class.java.name, launcher.component!!.className)
        return Robolectric.buildActivity(FlashFullscreenActivity::class.java, launcher).setup().get()
    }

    /**
     * Gives the class name of the next started activity, or null when none is queued; each call
     * takes that activity off the shadow's queue.
     */
    private fun started(activity: FlashFullscreenActivity) = shadowOf(activity).nextStartedActivity?.component?.className

    // Starts the app from its launcher into the start screen, whose promo list comes over HTTP from
    // stubs/appserver, served here, or from the server that -DappsBaseUrl names.
    @Test
    fun launchShowsInterstitialThenOpensStartScreen() {
        val appServer = File("stubs/appserver").toPath()
        // The local server binds port 0 so the system picks a free port, and the property is set
        // only after start so it can carry the bound port.
        val server = if (System.getProperty(AppsLoader.BASE_URL_PROPERTY) != null) null else
            HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
                createContext("/") { exchange ->
                    val file = appServer.resolve(exchange.requestURI.path.removePrefix("/"))
                    // A missing or empty file is answered 404, which makes AppsLoader report an
                    // error instead of parsing an empty body.
                    val body = if (Files.isRegularFile(file)) Files.readAllBytes(file) else ByteArray(0)
                    exchange.sendResponseHeaders(if (body.isEmpty()) 404 else 200, body.size.toLong())
                    exchange.responseBody.write(body)
                    exchange.close()
                }
                start()
                System.setProperty(AppsLoader.BASE_URL_PROPERTY, "http://127.0.0.1:${address.port}/")
            }
        try {
            val activity = launch()
            // Running the main looper's posted tasks lets the ad outcome arrive, after which the
            // splash has set "NO", started StartActivity and is finishing.
            shadowOf(Looper.getMainLooper()).idle()
            assertEquals("NO", activity.initialMode)
            val intent = shadowOf(activity).nextStartedActivity
            assertEquals(StartActivity::class.java.name, intent.component!!.className)
            assertTrue(activity.isFinishing)
            // the 7.5 s timeout finds the ad handled and opens nothing more
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(7500))
            assertNull(started(activity))

            val start = Robolectric.buildActivity(StartActivity::class.java, intent).setup().get()
            // The list is filled from a background load, so the test waits on the condition that
            // adList is not empty.
            AppsLoaderTest.await { start.adList.isNotEmpty() }
            val names = start.adList.map { it.appName }
            println("Start screen promo list from ${AppsLoader.baseUrl()}: $names")
            // An outside server's content is unknown, so only a non-empty list is required; with
            // the local server the names must match apps.json in order and the adapter must hold
            // one row for each.
            if (server == null) {
                assertTrue(names.isNotEmpty())
            } else {
                val served = JSONArray(String(Files.readAllBytes(appServer.resolve(AppsLoader.APPS_FILE))))
                assertEquals((0 until served.length()).map { served.getJSONObject(it).getString("app_name") }, names)
                assertEquals(names.size, start.rvDevAd.adapter!!.itemCount)
            }
        } finally {
            // Stopping the server and clearing the property happen only when this test set them,
            // so an appsBaseUrl given from outside stays in place.
            if (server != null) {
                server.stop(0)
                System.clearProperty(AppsLoader.BASE_URL_PROPERTY)
            }
        }
    }

    @Test
    fun failedLoadFailedShowAndTimeoutWithoutAdOpenStartScreen() {
        val activity = launch()
        // Clearing the queue drops the start made during launch, so started() sees only what each
        // path below starts.
        shadowOf(activity).clearNextStartedActivities()
        // Forcing "SHOW" makes the timeout runnable act as if no ad had loaded or failed yet.
        activity.initialMode = "SHOW"
        DelayedLaunchRunnable(activity).run()
        assertEquals(StartActivity::class.java.name, started(activity))

        // "SHOW" is set again so the load-failure path is checked from the waiting state.
        activity.initialMode = "SHOW"
        FlashInterstitialListener(activity, "unit").onAdLoadFailed("unit", object : MaxError {
            override fun getMessage() = "no fill"
        })
        assertEquals("NO", activity.initialMode)
        assertEquals(StartActivity::class.java.name, started(activity))

        // a loaded ad that fails to show moves on too, as the timeout no longer will
        FlashInterstitialListener(activity, "unit").onAdDisplayFailed({ "unit" }, object : MaxError {
            override fun getMessage() = "display failed"
        })
        assertEquals(StartActivity::class.java.name, started(activity))
    }
}
