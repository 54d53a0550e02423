package app.media.player;

import java.util.Map;

/**
 * Bandwidth statistics for the current state (network type). All fields are guarded by the
 * tracker's lock.
 */
public final class PlaybackStatsTracker {
    /** Estimate used for a state that has no initial estimate of its own. */
    public static final long DEFAULT_BITRATE = 1_000_000;

    public final Map<Integer, Long> initialBitrates;
    public final PlaybackWindow window = new PlaybackWindow();

    public int state;
    public boolean hasStarted;
    public long bitrate;
    // Number of transfers in progress.
    public int sampleCount;
    // Elapsed realtime at the start of the current sample.
    public long lastElapsed;
    public long bytesSinceLast;
    public long bytesMeasured;
    public long totalBytes;

    // The last recorded sample.
    public int sampleElapsed;
    public long sampleBytes;
    public long sampleBitrate;

    /** initialBitrates maps a state to the bitrate estimate, in bits per second, to start from. */
    public PlaybackStatsTracker(Map<Integer, Long> initialBitrates) {
        this.initialBitrates = initialBitrates;
    }

    /** Returns the initial bitrate estimate for state, or DEFAULT_BITRATE when it has none. */
    public long bitrateFor(int state) {
        Long bitrate = initialBitrates.get(state);
        return bitrate == null ? DEFAULT_BITRATE : bitrate;
    }

    /** Records a sample: elapsedMs milliseconds, bytes transferred and the bitrate estimate. */
    public void record(int elapsedMs, long bytes, long bitrate) {
        sampleElapsed = elapsedMs;
        sampleBytes = bytes;
        sampleBitrate = bitrate;
    }
}
