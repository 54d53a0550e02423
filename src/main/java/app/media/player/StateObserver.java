package app.media.player;

/**
 * Told each new state, e.g. each new network type.
 */
public interface StateObserver {
    void onStateChanged(int newState);
}
