package app.media.player;

/**
 * Signals of a request, set on a ComponentBuilder.
 */
public final class Signals {
}
