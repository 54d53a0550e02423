// Stand-in for Play Core's in-app review client (com.google.android.play:review): the review
// manager. The store is a host, not rebuilt; only the members the app calls are here.
package s3;

import android.os.Handler;
import android.os.Looper;

public class c_2 {
    public final g_2 a;
    // Main-thread handler the review flow's result receiver reports on.
    public final Handler b = new Handler(Looper.getMainLooper());

    public c_2(g_2 service) {
        a = service;
    }
}
