package loader

import android.os.Handler
import android.os.Looper
import calculateage.birthdaycalculator.agecalculator.entities.AppsResponsePojo
import org.json.JSONArray
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL

/**
 * Fetches the promo app list from the app-list server on a background thread and hands the result
 * to the callback on the main thread. The callback always runs after the load call has returned,
 * so a screen may create its adapter after calling loadApps or loadAllApps.
 */
class AppsLoader {

    // Short list, shown on the start and exit screens.
    fun loadApps(callback: MessageCallback) {
        load(APPS_FILE, callback)
    }

    // Full list, shown on the age screen.
    fun loadAllApps(callback: MessageCallback) {
        load(ALL_APPS_FILE, callback)
    }

    private fun load(file: String, callback: MessageCallback) {
        val mainHandler = Handler(Looper.getMainLooper())
        Thread {
            try {
                val apps = parse(fetch(URL(URL(baseUrl()), file)))
                mainHandler.post { callback.onAdsLoaded(apps) }
            } catch (e: Exception) {
                // Never null: MainActivity takes the message as a non-null String.
                val reason = "Could not load apps: " + (e.message ?: e.toString())
                mainHandler.post { callback.showMessage(reason) }
            }
        }.start()
    }

    private fun fetch(url: URL): String {
        val connection = url.openConnection() as HttpURLConnection
        try {
            val code = connection.responseCode
            if (code != HttpURLConnection.HTTP_OK) {
                throw IOException("HTTP $code from $url")
            }
            return connection.inputStream.bufferedReader().use { it.readText() }
        } finally {
            connection.disconnect()
        }
    }

    // The body is a JSON array of objects holding "app_name" and "package_name".
    private fun parse(body: String): ArrayList<AppsResponsePojo> {
        val array = JSONArray(body)
        val apps = ArrayList<AppsResponsePojo>()
        for (i in 0 until array.length()) {
            val app = array.getJSONObject(i)
            apps.add(AppsResponsePojo(app.getString("app_name"), app.getString("package_name")))
        }
        return apps
    }

    companion object {
        // System property that points the loader at another server, e.g. http://127.0.0.1:8000/
        const val BASE_URL_PROPERTY = "appsBaseUrl"
        const val DEFAULT_BASE_URL = "http://apps.example/apidata/directre/new/"
        const val APPS_FILE = "apps.json"
        const val ALL_APPS_FILE = "all_apps.json"

        fun baseUrl(): String = System.getProperty(BASE_URL_PROPERTY, DEFAULT_BASE_URL)
    }
}
