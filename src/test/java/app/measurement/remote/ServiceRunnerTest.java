/*
 * Tests that ServiceRunner carries calls through a MeasurementServiceProxy over a binder to the
 * measurement service, in order, and hands query answers back as Bundles holding the value under
 * "r". Each runner is built by runnerOver on the Robolectric application around whatever binder
 * the test supplies: the shared service object, or a Binder whose every transaction fails. The
 * tests cover ordered delivery and answered queries, queries on a dead binder returning null
 * before the full wait, which part of an activity's saved state reaches the service, explicit
 * versus missing event timestamps, and a transaction sent with the wrong interface token.
 */
package app.measurement.remote;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.os.Binder;
import android.os.Bundle;
import android.os.DeadObjectException;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;
import app.measurement.service.MeasurementServiceStandIn;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ServiceRunnerTest {
   /**
    * Key of the nested Bundle that the runner passes on from an activity's saved state; the first
    * test expects this to be the only key that reaches the service.
    */
   private static final String SCREEN_KEY = "com.google.app_measurement.screen_service";
   /**
    * JUnit builds a new test instance for each test, so the recorded lists such as events and
    * createdStates start empty and get(0) always means the first call made by the current test.
    */
   private final MeasurementServiceStandIn service = new MeasurementServiceStandIn();

   /**
    * Any IBinder can be wrapped, so the same runner code is checked against a working service and
    * against a binder that always fails.
    */
   private static ServiceRunner runnerOver(IBinder binder) {
      return new ServiceRunner(RuntimeEnvironment.getApplication(), new MeasurementServiceProxy(binder));
   }

   @Test
   public void callsReachServiceInOrderAndQueriesGetItsAnswers() {
      ServiceRunner runner = runnerOver(service);
      runner.setUserId("user-1");
      runner.setUserProperty("app", "colour", "blue", true);
      Bundle params = new Bundle();
      params.putString("item", "cake");
      // The first event has an explicit timestamp and params, the second passes null for both;
      // only the first event's timestamp and params are checked below, the second only by name.
      runner.logEventInternal(42L, "app", "timed", params, true, false);
      runner.logEventInternal(null, "app", "untimed", null, false, false);

      // The answer is read back from what setUserProperty stored, so the query also shows that the
      // earlier call reached the service before it.
      assertEquals("blue", runner.getUserProperties("app", null, false).getString("colour"));
      String instanceId = runner.getAppInstanceId().getString("r");
      assertEquals(service.appInstanceId, instanceId);
      assertEquals("user-1", service.userId);
      assertEquals("timed", service.events.get(0).getString("name"));
      assertEquals(42L, service.events.get(0).getLong("timestamp"));
      assertEquals("cake", service.events.get(0).getBundle("params").getString("item"));
      assertEquals("untimed", service.events.get(1).getString("name"));

      // The saved state holds the screen Bundle plus an unrelated "other" entry, so the assertions
      // can show that only the SCREEN_KEY entry is passed on.
      Bundle screen = new Bundle();
      screen.putString("id", "s1");
      Bundle saved = new Bundle();
      saved.putBundle(SCREEN_KEY, screen);
      saved.putString("other", "x");
      // Creating and starting a real Activity fires the lifecycle callbacks the runner listens to
      // through the application.
      Robolectric.buildActivity(Activity.class).create(saved).start();
      assertEquals(Activity.class.getName(), runner.getCurrentScreenClass().getString("r"));
      Bundle received = service.createdStates.get(0);
      // The "other" entry was dropped on the way to the service, leaving exactly one key.
      assertEquals(Collections.singleton(SCREEN_KEY), received.keySet());
      assertEquals("s1", received.getBundle(SCREEN_KEY).getString("id"));
   }

   @Test
   public void failedQueryIsCancelledWithNullAfterQueueingItsReport() {
      // The list is synchronized because onTransact runs on whichever thread makes the
      // transaction, which need not be the test thread.
      List<Integer> codes = Collections.synchronizedList(new ArrayList<>());
      // Every transaction throws DeadObjectException, so no call can reach a service.
      ServiceRunner runner = runnerOver(new Binder() {
         @Override
         protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            codes.add(code);
            throw new DeadObjectException();
         }
      });
      long start = System.nanoTime();
      assertNull(runner.getAppInstanceId());
      assertNull(runner.getSessionId());
      // Released by cancel, not by the end of the wait.
      assertTrue(System.nanoTime() - start < ServiceRunner.WAIT_MILLIS * 1_000_000L);
      // Only the first three codes are compared, in order, because more transactions may still
      // arrive; copying the list first gives a fixed snapshot to slice.
      assertEquals(Arrays.asList(16, 33, 19), new ArrayList<>(codes).subList(0, 3));
   }

   @Test
   public void createdTaskForwardsScreenServiceOnlyWhenItIsABundle() throws RemoteException {
      // The bridge is an inner class, so it is created through a runner instance with the
      // qualified new syntax.
      ServiceRunner.ActivityLifecycleBridge bridge = runnerOver(service).new ActivityLifecycleBridge();
      Bundle absent = new Bundle();
      absent.putString("other", "x");
      Bundle notBundle = new Bundle();
      notBundle.putString(SCREEN_KEY, "not a bundle");
      // Three saved states: one without the key, one whose key holds a String rather than a
      // Bundle, and null.
      for(Bundle state : new Bundle[] {absent, notBundle, null}) {
         new ActivityCreatedTask(bridge, state, null).run();
      }
      // A missing or non-Bundle entry still sends an empty Bundle, while a null saved state sends
      // null.
      assertTrue(service.createdStates.get(0).isEmpty());
      assertTrue(service.createdStates.get(1).isEmpty());
      assertNull(service.createdStates.get(2));
   }

   @Test
   public void explicitZeroTimestampIsSentAndNullSendsStartTime() throws RemoteException {
      ServiceRunner runner = runnerOver(service);
      // The task is run on the test thread; an explicit 0L must arrive as 0 rather than being read
      // as no timestamp.
      new LogEventInternalTask(runner, 0L, "app", "zero", null, false, false).run();
      LogEventInternalTask untimed = new LogEventInternalTask(runner, null, "app", "none", null, false, false);
      untimed.run();
      // A non-zero start time keeps the next assertions from passing by matching the zero event.
      assertTrue(untimed.startTime != 0L);
      assertEquals(0L, service.events.get(0).getLong("timestamp"));
      assertEquals(untimed.startTime, service.events.get(1).getLong("timestamp"));
   }

   @Test
   public void wrongInterfaceTokenIsRefused() throws RemoteException {
      Parcel data = Parcel.obtain();
      Parcel reply = Parcel.obtain();
      // The token names a different interface, so the arguments written after it should never be
      // read.
      data.writeInterfaceToken("com.example.IOther");
      data.writeString("intruder");
      data.writeLong(1L);
      // The transaction goes straight into the service binder in-process, without a proxy.
      service.transact(23, data, reply, 0);
      // The refusal travels back in the reply, as over a real binder.
      assertThrows(SecurityException.class, reply::readException);
      // userId stays null, showing the refused transaction changed no state.
      assertNull(service.userId);
   }
}
