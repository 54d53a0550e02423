/*
 * Task that reports an activity's creation to the measurement service, passing on a bundle that
 * holds at most the screen service entry copied from the given saved-state bundle.
 */
package app.measurement.remote;

import android.app.Activity;
import android.os.Bundle;
import android.os.RemoteException;
import com.google.android.gms.dynamic.ObjectWrapper;

public final class ActivityCreatedTask extends ServiceRunner.ServiceTask {
   public final ServiceRunner.ActivityLifecycleBridge owner;
   public final Bundle params;
   public final Activity activity;

   public ActivityCreatedTask(ServiceRunner.ActivityLifecycleBridge bridge, Bundle params, Activity activity) {
      // ServiceTask is an inner class of ServiceRunner, so its constructor needs an enclosing
      // ServiceRunner instance, which is taken here from the bridge.
      bridge.serviceRunner.super(true);
      this.owner = bridge;
      this.params = params;
      this.activity = activity;
   }

   @Override
   public final void run() throws RemoteException {
      // Forward only the screen service entry of the saved state
      Bundle screenBundle;
      if(this.params != null) {
         screenBundle = new Bundle();
         if(this.params.containsKey("com.google.app_measurement.screen_service")) {
            Object screenService = this.params.get("com.google.app_measurement.screen_service");
            // An entry of any other type is dropped, which leaves an empty bundle rather than
            // null.
            if(screenService instanceof Bundle) {
               screenBundle.putBundle("com.google.app_measurement.screen_service", (Bundle)screenService);
            }
         }
      } else {
      	// A null input stays null rather than becoming an empty bundle.
      	screenBundle = null;
      }

      owner.serviceRunner.service.onActivityCreated(ObjectWrapper.wrap(activity), screenBundle, time);
   }
}
