// Stand-in for the ad library's obfuscated player owner com.google.android.gms.internal.ads.dz:
// only the fields PlaybackStartListener touches.
package com.google.android.gms.internal.ads;

public class dz {
    /** The owner's state handler; PlaybackStartListener casts it to app.media.player.StateHandler. */
    public Object f;
    /** Set once playback has advanced 2000 ms. */
    public boolean B;
}
