package app.media.player;

import java.util.ArrayList;

/**
 * Sliding window of bitrate samples used for the bandwidth estimate.
 */
public final class PlaybackWindow {
    public final ArrayList<Long> samples = new ArrayList<>();
    // Current sort order of samples; -1 means not sorted yet.
    public int index = -1;
    // Number of samples added since the window was last emptied.
    public int count;
    // Sum of the weights of the samples held.
    public int total;
}
