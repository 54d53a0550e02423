package app.media.player;

/**
 * Told when playback starts and as its position advances.
 */
public interface PlaybackListener {
    void onStart();

    void onPositionAdvanced(long ms);
}
