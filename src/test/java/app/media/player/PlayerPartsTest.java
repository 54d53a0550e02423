package app.media.player;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.google.android.gms.internal.ads.dz;
import com.google.android.gms.internal.ads.i3_2;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class PlayerPartsTest {

    @Test
    public void doubleCheckAsksOnce() {
        int[] calls = {0};
        Provider<Integer> check = DoubleCheck.wrap(() -> ++calls[0]);
        assertEquals(1, (int) check.get());
        assertEquals(1, (int) check.get());
        assertSame(check, DoubleCheck.wrap(check));
        DelegateFactory<Object> factory = new DelegateFactory<>();
        assertSame(factory, DoubleCheck.wrap(factory));
    }

    @Test
    public void stateChangeRecordsSample() {
        PlaybackStatsTracker tracker = new PlaybackStatsTracker(Collections.singletonMap(2, 5_000_000L));
        StateChangeListener listener = new StateChangeListener(tracker);
        tracker.bytesSinceLast = 100;
        tracker.window.samples.add(1L);
        listener.onStateChanged(2);
        assertEquals(5_000_000L, tracker.bitrate);
        assertEquals(100, tracker.sampleBytes);
        assertTrue(tracker.window.samples.isEmpty());
        listener.onStateChanged(5);
        assertEquals(2, tracker.state);

        tracker.hasStarted = true;
        listener.onStateChanged(8);
        assertEquals(8, tracker.state);
        tracker.sampleCount = 1;
        ShadowSystemClock.advanceBy(Duration.ofMillis(250));
        listener.onStateChanged(5);
        assertEquals(PlaybackStatsTracker.DEFAULT_BITRATE, tracker.sampleBitrate);
        assertEquals(250, tracker.sampleElapsed);
    }

    @Test
    public void listenerCallbackAndMessage() {
        dz owner = new dz();
        int[] state = {0};
        owner.f = (StateHandler) s -> state[0] = s;
        PlaybackStartListener listener = new PlaybackStartListener(owner);
        listener.onStart();
        assertEquals(2, state[0]);
        listener.onPositionAdvanced(1999);
        assertFalse(owner.B);
        listener.onPositionAdvanced(2000);
        assertTrue(owner.B);

        i3_2 target = new i3_2();
        Object[] got = new Object[2];
        BoundCallback cb = new BoundCallback(target, 1);
        cb.apply(t -> got[0] = t);
        cb.zza_3((Notifier) t -> got[1] = t);
        assertArrayEquals(new Object[] {target, target}, got);

        assertEquals("Unexpected audio track timestamp discontinuity: expected 3, got 5",
                new TimestampDiscontinuityException(5, 3).getMessage());
    }
}
