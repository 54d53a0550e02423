/*
 * Tests small player pieces one at a time: DoubleCheck's caching of a provider, including two
 * threads asking at once; how StateChangeListener updates a PlaybackStatsTracker on each state;
 * PlaybackStartListener and BoundCallback forwarding to their targets; and
 * TimestampDiscontinuityException's message. Tracker and owner fields are set directly in each
 * test instead of coming from real playback.
 */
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
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

@RunWith(RobolectricTestRunner.class)
public class PlayerPartsTest {

    @Test
    public void doubleCheckAsksOnce() throws Exception {
        int[] calls = {0};
        // The supplier returns the number of times it has run, so a second get that still returns
        // 1 proves the value was cached.
        Provider<Integer> check = DoubleCheck.wrap(() -> ++calls[0]);
        assertEquals(1, (int) check.get());
        assertEquals(1, (int) check.get());
        // Wrapping a provider that is already a DoubleCheck, or a DelegateFactory, returns the
        // same object rather than a new wrapper.
        assertSame(check, DoubleCheck.wrap(check));
        DelegateFactory<Object> factory = new DelegateFactory<>();
        assertSame(factory, DoubleCheck.wrap(factory));

        // two threads that ask before any value is kept still share one
        CountDownLatch bothAsking = new CountDownLatch(2);
        AtomicInteger asked = new AtomicInteger();
        // If both threads entered the supplier, each would count down, pass the latch and
        // increment, leaving asked at 2; with a single entry the latch stays at 1, await gives up
        // after one second, and both futures see 1.
        Provider<Integer> shared = DoubleCheck.wrap(() -> {
            bothAsking.countDown();
            try {
                bothAsking.await(1, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
            return asked.incrementAndGet();
        });
        ExecutorService pool = Executors.newFixedThreadPool(2);
        Future<Integer> first = pool.submit(shared::get);
        Future<Integer> second = pool.submit(shared::get);
        assertEquals(first.get(), second.get());
        assertEquals(1, asked.get());
        pool.shutdown();
    }

    @Test
    public void stateChangeRecordsSample() {
        // The tracker maps state 2 to a bitrate of 5,000,000.
        PlaybackStatsTracker tracker = new PlaybackStatsTracker(Collections.singletonMap(2, 5_000_000L));
        StateChangeListener listener = new StateChangeListener(tracker);
        tracker.bytesSinceLast = 100;
        tracker.window.samples.add(1L);
        // State 2 takes its bitrate from the map, moves the 100 pending bytes into sampleBytes and
        // clears the sample window.
        listener.onStateChanged(2);
        assertEquals(5_000_000L, tracker.bitrate);
        assertEquals(100, tracker.sampleBytes);
        assertTrue(tracker.window.samples.isEmpty());
        // Before hasStarted is set, state 5 leaves the recorded state at 2.
        listener.onStateChanged(5);
        assertEquals(2, tracker.state);

        tracker.hasStarted = true;
        listener.onStateChanged(8);
        assertEquals(8, tracker.state);
        tracker.sampleCount = 1;
        // With one sample counted and the clock moved 250 ms, state 5 records an elapsed time of
        // 250 and the default bitrate.
        ShadowSystemClock.advanceBy(Duration.ofMillis(250));
        listener.onStateChanged(5);
        assertEquals(PlaybackStatsTracker.DEFAULT_BITRATE, tracker.sampleBitrate);
        assertEquals(250, tracker.sampleElapsed);
    }

    @Test
    public void listenerCallbackAndMessage() {
        dz owner = new dz();
        int[] state = {0};
        // The handler records each state passed to it, so the test can read what onStart sent.
        owner.f = (StateHandler) s -> state[0] = s;
        PlaybackStartListener listener = new PlaybackStartListener(owner);
        listener.onStart();
        assertEquals(2, state[0]);
        // B stays false at 1999 and becomes true at 2000, so the check includes 2000 itself.
        listener.onPositionAdvanced(1999);
        assertFalse(owner.B);
        listener.onPositionAdvanced(2000);
        assertTrue(owner.B);

        i3_2 target = new i3_2();
        Object[] got = new Object[2];
        // Both apply and zza_3 are expected to pass the bound target to the function they are
        // given.
        BoundCallback cb = new BoundCallback(target, 1);
        cb.apply(t -> got[0] = t);
        cb.zza_3((Notifier) t -> got[1] = t);
        assertArrayEquals(new Object[] {target, target}, got);

        // The constructor takes the actual value first and the expected value second, while the
        // message names the expected value first.
        assertEquals("Unexpected audio track timestamp discontinuity: expected 3, got 5",
                new TimestampDiscontinuityException(5, 3).getMessage());
    }
}
