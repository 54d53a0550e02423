package app.media.player;

/**
 * Options of a request, set on a ComponentBuilder.
 */
public final class RequestOptions {
}
