/*
 * Checked exception whose message names the expected timestamp first and then the actual one.
 */
package app.media.player;

public final class TimestampDiscontinuityException extends Exception {
    public TimestampDiscontinuityException(long actual, long expected) {
        super(MessageFormatter.format(103,
                        "Unexpected audio track timestamp discontinuity: expected ", expected, ", got ")
                .append(actual).toString());
    }
}
