// Stand-in for Play Core's in-app review client (com.google.android.play:review): its logger. The
// store is a host, not rebuilt; only the members the app calls are here.
package q3;

import android.util.Log;

import java.util.Locale;

public class f_2 {
    private final String tag;

    public f_2(String tag) {
        this.tag = tag;
    }

    // Writes the formatted message to the Android log at the priority (Log.INFO, Log.ERROR, ...).
    public void b(int priority, String format, Object[] args) {
        Log.println(priority, tag, String.format(Locale.US, format, args));
    }
}
