// Stand-in for Play Core's in-app review client (com.google.android.play:review): its component
// state helper. The store is a host, not rebuilt; only the members the app calls are here.
package q3;

import android.content.ComponentName;
import android.content.pm.PackageManager;

public class r_2 {
    // Sets the component's enabled state (1 = enabled) where it differs, without killing the app.
    public static void a(PackageManager packageManager, ComponentName component, int state) {
        if (packageManager.getComponentEnabledSetting(component) != state) {
            packageManager.setComponentEnabledSetting(component, state, PackageManager.DONT_KILL_APP);
        }
    }
}
