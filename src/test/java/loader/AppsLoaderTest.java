/*
 * Checks that the start screen's developer-apps list is filled from a JSON file fetched over HTTP.
 * Each test serves the file from a local JDK HttpServer and points the appsBaseUrl system property
 * at it. tearDown restores the property and stops the server. Because the fetch calls back from
 * the background, await pumps the main looper until the expected state shows.
 */
package loader;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import calculateage.birthdaycalculator.agecalculator.R;
import calculateage.birthdaycalculator.agecalculator.ui.StartActivity;

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AppsLoaderTest {
    /**
     * Read when the instance is made, before any test changes it, so tearDown can put back the
     * run's own value or clear it.
     */
    private final String previousBaseUrl = System.getProperty("appsBaseUrl");
    private HttpServer server;

    @After
    public void tearDown() {
        if (previousBaseUrl == null) System.clearProperty("appsBaseUrl");
        else System.setProperty("appsBaseUrl", previousBaseUrl);
        if (server != null) server.stop(0);
    }

    // Serves apps.json under /list/ with the given status and body, and points AppsLoader at it.
    private void serve(int status, String body) throws Exception {
        // Port 0 lets the system pick a free port, which is read back to build the URL.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/list/apps.json", exchange -> {
            byte[] bytes = body.getBytes(UTF_8);
            // For an empty body the length is 0, which this server sends as a chunked reply with
            // no data.
            exchange.sendResponseHeaders(status, bytes.length);
            exchange.getResponseBody().write(bytes);
            exchange.close();
        });
        server.start();
        System.setProperty("appsBaseUrl", "http://127.0.0.1:" + server.getAddress().getPort() + "/list/");
    }

    // Runs the main looper until the background call has called back. The launcher run uses it too.
    public static void await(BooleanSupplier done) throws InterruptedException {
        // At most 250 rounds 20 ms apart, about five seconds; on timeout it returns quietly and
        // leaves the failure to the caller's asserts.
        for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
    }

    private static StartActivity openStart() {
        return Robolectric.buildActivity(StartActivity.class).setup().get();
    }

    @Test
    public void startScreenShowsServedAppsAndRowOpensStorePage() throws Exception {
        serve(200, "[{\"app_name\":\"Notes Pad\",\"package_name\":\"com.example.notes\"},"
                + "{\"app_name\":\"Step Counter\",\"package_name\":\"com.example.steps\"}]");
        StartActivity activity = openStart();
        RecyclerView list = activity.findViewById(R.id.rvDevAd);
        await(() -> list.getAdapter().getItemCount() > 0);

        assertEquals(2, list.getAdapter().getItemCount());
        // Without a measure and layout pass the RecyclerView binds no rows, and
        // findViewHolderForAdapterPosition returns null.
        list.measure(0, 0);
        list.layout(0, 0, 1000, 1000);
        TextView row = (TextView) list.findViewHolderForAdapterPosition(1).itemView;
        assertEquals("Step Counter", row.getText().toString());

        row.performClick();
        Intent store = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=com.example.steps",
                store.getDataString());
    }

    @Test
    public void failureShowsReasonAndLeavesListEmpty() throws Exception {
        serve(404, "");
        // An HTTP error, then no server at all.
        for (String reason : new String[] {"HTTP 404", "Could not load apps: "}) {
            // Clearing toasts makes await wait for this pass's toast, not the one left by the pass
            // before.
            ShadowToast.reset();
            RecyclerView list = openStart().findViewById(R.id.rvDevAd);
            await(() -> ShadowToast.getLatestToast() != null);
            String toast = ShadowToast.getTextOfLatestToast();
            assertTrue(toast, toast.contains(reason));
            assertEquals(0, list.getAdapter().getItemCount());
            // Stopping here leaves appsBaseUrl on a closed port for the second pass; nulling keeps
            // tearDown from stopping it again.
            if (server != null) server.stop(0);
            server = null;
        }
    }
}
