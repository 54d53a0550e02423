/*
 * Applies player state changes to a shared PlaybackStatsTracker while holding its lock, so its
 * counters change together. A new state is taken only if it differs from the current one and the
 * tracker is at state 0 or has started.
 */
package app.media.player;

import android.os.SystemClock;

public final class StateChangeListener implements StateObserver {
    public final PlaybackStatsTracker tracker;

    @Override
    public final void onStateChanged(int newState) {
        PlaybackStatsTracker tracker = this.tracker;
        synchronized (tracker) {
            int currentState = tracker.state;
            if ((currentState == 0 || tracker.hasStarted) && currentState != newState) {
                tracker.state = newState;
                // States 1, 0 and 8 are stored but skip sampling and the counter reset.
                if (newState == 1 || newState == 0 || newState == 8) return;
                tracker.bitrate = tracker.bitrateFor(newState);
                long now = SystemClock.elapsedRealtime();
                // With no samples yet, the first recorded interval is 0 ms.
                int dt = tracker.sampleCount > 0 ? (int) (now - tracker.lastElapsed) : 0;
                tracker.record(dt, tracker.bytesSinceLast, tracker.bitrate);
                tracker.lastElapsed = now;
                tracker.bytesSinceLast = 0;
                tracker.bytesMeasured = 0;
                tracker.totalBytes = 0;
                PlaybackWindow w = tracker.window;
                w.samples.clear();
                w.index = -1;
                w.count = 0;
                w.total = 0;
            }
        }
    }

    public StateChangeListener(PlaybackStatsTracker tracker) {
        this.tracker = tracker;
    }
}
