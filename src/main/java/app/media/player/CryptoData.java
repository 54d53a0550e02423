package app.media.player;

/**
 * Encryption settings of a sample: the cipher mode, key and the encrypted/clear block pattern.
 */
public final class CryptoData {
    public final int mode;
    public final byte[] key;
    public final int encryptedBlocks;
    public final int clearBlocks;

    public CryptoData(int mode, byte[] key, int encryptedBlocks, int clearBlocks) {
        this.mode = mode;
        this.key = key;
        this.encryptedBlocks = encryptedBlocks;
        this.clearBlocks = clearBlocks;
    }
}
