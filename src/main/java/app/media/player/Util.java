package app.media.player;

import android.os.Build;

import androidx.annotation.Nullable;

public final class Util {
    /** The API level of the device this runs on. */
    public static final int SDK_INT = Build.VERSION.SDK_INT;

    private Util() {}

    /** True when both are null or o1.equals(o2). */
    public static boolean areEqual(@Nullable Object o1, @Nullable Object o2) {
        return o1 == null ? o2 == null : o1.equals(o2);
    }
}
