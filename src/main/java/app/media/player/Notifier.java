package app.media.player;

/**
 * Delivers a notification to the target it is handed.
 */
public interface Notifier {
    void deliver(Object target);
}
