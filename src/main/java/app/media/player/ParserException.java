/*
 * IOException subtype, so it is checked; built with nothing, a message, or a message and a cause.
 */
package app.media.player;

import java.io.IOException;

public class ParserException extends IOException {

    public ParserException() {}

    public ParserException(String message) {
        super(message);
    }

    public ParserException(String message, Throwable cause) {
        super(message, cause);
    }
}
