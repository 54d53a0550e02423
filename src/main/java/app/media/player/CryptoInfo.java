package app.media.player;

import android.media.MediaCodec;

/**
 * Decryption details of one sample, mirrored into the framework's MediaCodec.CryptoInfo that is
 * handed to the codec.
 */
public final class CryptoInfo {
    public byte[] iv;
    public int[] numBytesOfClearData;
    public int[] numBytesOfEncryptedData;

    public final MediaCodec.CryptoInfo frameworkCryptoInfo;
    // Null below API 24, where MediaCodec.CryptoInfo.Pattern does not exist.
    public final PatternHolder patternHolder;

    public CryptoInfo() {
        frameworkCryptoInfo = new MediaCodec.CryptoInfo();
        patternHolder = Util.SDK_INT >= 24 ? new PatternHolder(frameworkCryptoInfo) : null;
    }
}
