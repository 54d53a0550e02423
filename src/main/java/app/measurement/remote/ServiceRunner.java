package app.measurement.remote;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.os.RemoteException;
import android.os.SystemClock;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

/**
 * Queues calls to the measurement service and runs them one after another on a single background
 * thread, in the order they were made. Queries wait up to WAIT_MILLIS for the service's answer.
 */
public final class ServiceRunner {
   public static final long WAIT_MILLIS = 5000L;

   public final MeasurementService service;
   private final Executor executor = Executors.newSingleThreadExecutor();

   /**
    * service is normally a MeasurementServiceProxy over the service's IBinder. The runner also
    * registers an ActivityLifecycleBridge on the application of context.
    */
   public ServiceRunner(Context context, MeasurementService service) {
      this.service = service;
      ((Application)context.getApplicationContext()).registerActivityLifecycleCallbacks(new ActivityLifecycleBridge());
   }

   public void setUserId(String name) {
      this.execute(new UserIdTask(this, name));
   }

   public void setUserProperty(String origin, String name, Object value, boolean flag) {
      this.execute(new SetUserPropertyTask(this, origin, name, value, flag));
   }

   public void setSessionTimeoutDuration(String name) {
      this.execute(new SessionTimeoutTask(this, name));
   }

   /**
    * A null timestamp makes the service receive the moment of this call instead.
    */
   public void logEventInternal(Long timestamp, String origin, String name, Bundle params, boolean flagOne, boolean flagTwo) {
      this.execute(new LogEventInternalTask(this, timestamp, origin, name, params, flagOne, flagTwo));
   }

   public void logHealthData(String name, Object value) {
      this.execute(new LogHealthDataTask(this, name, value));
   }

   public Bundle getAppInstanceId() {
      ResultCallback callback = new ResultCallback();
      this.execute(new AppInstanceIdTask(this, callback));
      return callback.await(WAIT_MILLIS);
   }

   public Bundle getCachedAppId(String name) {
      ResultCallback callback = new ResultCallback();
      this.execute(new CachedAppIdTask(this, name, callback));
      return callback.await(WAIT_MILLIS);
   }

   public Bundle getCurrentScreenClass() {
      ResultCallback callback = new ResultCallback();
      this.execute(new CurrentScreenClassTask(this, callback));
      return callback.await(WAIT_MILLIS);
   }

   public Bundle getCurrentScreenId() {
      ResultCallback callback = new ResultCallback();
      this.execute(new CurrentScreenIdTask(this, callback));
      return callback.await(WAIT_MILLIS);
   }

   public Bundle getSessionId() {
      ResultCallback callback = new ResultCallback();
      this.execute(new SessionIdTask(this, callback));
      return callback.await(WAIT_MILLIS);
   }

   public Bundle getMaxUserProperties() {
      ResultCallback callback = new ResultCallback();
      this.execute(new MaxUserPropertiesTask(this, callback));
      return callback.await(WAIT_MILLIS);
   }

   public Bundle getUserProperties(String origin, String name, boolean flag) {
      ResultCallback callback = new ResultCallback();
      this.execute(new UserPropertiesTask(this, origin, name, flag, callback));
      return callback.await(WAIT_MILLIS);
   }

   public Bundle fetchBundle(Bundle params) {
      ResultCallback callback = new ResultCallback();
      this.execute(new BundleFetchTask(this, params, callback));
      return callback.await(WAIT_MILLIS);
   }

   /**
    * Queues the task behind those already queued. When its run() fails with a RemoteException,
    * the failure report is queued if the task asks for one, and then the task's cancel() runs, so
    * the report comes before anything a released caller queues next.
    */
   void execute(ServiceTask task) {
      this.executor.execute(() -> {
         try {
            task.run();
         } catch (RemoteException failure) {
            if(task.reportFailure) {
               this.logHealthData("Measurement service call failed", failure);
            }
            task.cancel();
         }
      });
   }

   public abstract class ServiceTask {
      // Wall-clock time and elapsed real time at the moment the task was made.
      public final long time;
      public final long startTime;
      // Whether a failed run is reported to the service as health data; LogHealthDataTask passes
      // false so that a failed report is not itself reported again.
      public final boolean reportFailure;

      public ServiceTask(boolean reportFailure) {
         this.time = System.currentTimeMillis();
         this.startTime = SystemClock.elapsedRealtime();
         this.reportFailure = reportFailure;
      }

      abstract void run() throws RemoteException;

      void cancel() {
      }
   }

   /**
    * Forwards activity creation and start to the service; other lifecycle events are not sent.
    */
   public final class ActivityLifecycleBridge implements Application.ActivityLifecycleCallbacks {
      public final ServiceRunner serviceRunner = ServiceRunner.this;

      @Override
      public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
         this.serviceRunner.execute(new ActivityCreatedTask(this, savedInstanceState, activity));
      }

      @Override
      public void onActivityStarted(Activity activity) {
         this.serviceRunner.execute(new ActivityStartedTask(this, activity));
      }

      @Override
      public void onActivityResumed(Activity activity) {
      }

      @Override
      public void onActivityPaused(Activity activity) {
      }

      @Override
      public void onActivityStopped(Activity activity) {
      }

      @Override
      public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
      }

      @Override
      public void onActivityDestroyed(Activity activity) {
      }
   }
}
