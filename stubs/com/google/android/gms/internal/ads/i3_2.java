// Stand-in for the ad library's obfuscated callback target com.google.android.gms.internal.ads.i3_2;
// BoundCallback only passes it on.
package com.google.android.gms.internal.ads;

public class i3_2 {
}
