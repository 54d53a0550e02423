package app.media.player;

import android.media.MediaCodec;

/**
 * Keeps one reusable encryption pattern for a framework CryptoInfo. Loaded only from API 24.
 */
public final class PatternHolder {
    public final MediaCodec.CryptoInfo frameworkCryptoInfo;
    public final MediaCodec.CryptoInfo.Pattern pattern;

    public PatternHolder(MediaCodec.CryptoInfo frameworkCryptoInfo) {
        this.frameworkCryptoInfo = frameworkCryptoInfo;
        pattern = new MediaCodec.CryptoInfo.Pattern(0, 0);
    }
}
