package app.media.player;

public final class MessageFormatter {
    private MessageFormatter() {}

    /**
     * Returns a builder of the given initial capacity holding prefix, value and suffix, so more
     * can be appended.
     */
    public static StringBuilder format(int capacity, String prefix, long value, String suffix) {
        return new StringBuilder(capacity).append(prefix).append(value).append(suffix);
    }
}
