/*
 * Relays playback callbacks to its dz owner: onStart casts owner.f to StateHandler and sets state
 * 2, and any position of 2000 ms or more sets owner.B.
 */
package app.media.player;

import com.google.android.gms.internal.ads.dz;

public final class PlaybackStartListener implements PlaybackListener {
    public final dz owner;

    public PlaybackStartListener(dz owner) {
        this.owner = owner;
    }

    @Override
    public final void onStart() {
        ((StateHandler) owner.f).setState(2);
    }

    @Override
    public final void onPositionAdvanced(long ms) {
        if (ms >= 2000L) {
            owner.B = true;
        }
    }
}
