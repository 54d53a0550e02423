// Stand-in for Play Core's in-app review client (com.google.android.play:review): the review
// request the service's connection runs. The store is a host, not rebuilt; only the members the
// app calls are here.
package n3;

import f4.d_2;
import s3.g_2;

public class f_2 {
    public final g_2 service;
    // Completed with the store's ReviewInfo.
    public final d_2 source;

    // The first source is the one a broken connection would fail; the store here always answers,
    // on the second.
    public f_2(g_2 service, d_2 failSource, d_2 source) {
        this.service = service;
        this.source = source;
    }
}
