package app.media.player;

/**
 * Receives the playback state set by a PlaybackListener, e.g. 2 once playback starts.
 */
public interface StateHandler {
    void setState(int state);
}
