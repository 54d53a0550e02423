/*
 * Task that tells the measurement service an activity has started. The activity is wrapped so it
 * can cross the binder as an IObjectWrapper, and the inherited time field is sent as its
 * timestamp.
 */
package app.measurement.remote;

import android.app.Activity;
import android.os.RemoteException;
import com.google.android.gms.dynamic.ObjectWrapper;

public final class ActivityStartedTask extends ServiceRunner.ServiceTask {
   public final ServiceRunner.ActivityLifecycleBridge owner;

public final Activity activity;

   public ActivityStartedTask(ServiceRunner.ActivityLifecycleBridge bridge, Activity activity) {
      bridge.serviceRunner.super(true);
      this.owner = bridge;
      this.activity = activity;
   }

   @Override
   public final void run() throws RemoteException {
      owner.serviceRunner.service.onActivityStarted(ObjectWrapper.wrap(activity), time);
   }
}
