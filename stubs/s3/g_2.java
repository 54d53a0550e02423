// Stand-in for Play Core's in-app review client (com.google.android.play:review): the review
// service client and, in its connection, the store that answers it. The store is a host, not
// rebuilt; only the members the app calls are here.
package s3;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.google.android.play.core.review.ReviewInfo;

import q3.f_2;

public class g_2 {
    public static final f_2 c = new f_2("ReviewService");

    // Connection to the store; null when the store app is not installed.
    public final Connection a;
    // This app's package name.
    public final String b;

    public g_2(Context context) {
        b = context.getPackageName();
        a = isStoreInstalled(context) ? new Connection(context) : null;
    }

    private static boolean isStoreInstalled(Context context) {
        try {
            context.getPackageManager().getPackageInfo("com.android.vending", 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    // The store's side: answers a review request with review info whose PendingIntent opens this
    // app's page in the store.
    public static class Connection {
        private final Context context;

        Connection(Context context) {
            this.context = context;
        }

        public void a(n3.f_2 request) {
            Intent page = new Intent(Intent.ACTION_VIEW,
                    Uri.parse("market://details?id=" + request.service.b));
            PendingIntent intent = PendingIntent.getActivity(context, 0, page,
                    PendingIntent.FLAG_IMMUTABLE);
            request.source.setResult(new ReviewInfo(intent));
        }
    }
}
