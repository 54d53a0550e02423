package app.media.player;

/**
 * An event passed to an EventListener.
 */
public final class Event {
}
