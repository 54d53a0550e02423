package app.media.player;

/**
 * Where a sample sits in the rolling buffer and how it is encrypted. offset and size move forward
 * as header bytes are consumed.
 */
public final class SampleInfo {
    public int size;
    public long offset;
    public CryptoData encryption;
}
