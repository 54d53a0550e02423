// Stand-in for the ad library's obfuscated callback interface com.google.android.gms.internal.ads.wh.
package com.google.android.gms.internal.ads;

public interface wh {
    void zza_3(Object obj);
}
