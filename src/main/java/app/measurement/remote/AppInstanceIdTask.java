/*
 * Task that asks the service for the app instance id, which comes back through the callback rather
 * than as a return value.
 */
package app.measurement.remote;

import android.os.RemoteException;

public final class AppInstanceIdTask extends ServiceRunner.ServiceTask {
   public final ServiceRunner owner;
   public final ResultCallback callback;

   public AppInstanceIdTask(ServiceRunner runner, ResultCallback callback) {
      runner.super(true);
      this.owner = runner;
      this.callback = callback;
   }

   @Override
   public final void run() throws RemoteException {
      owner.service.getAppInstanceId(callback);
   }

   @Override
   public final void cancel() {
      // Answers the callback with null instead of a service result.
      callback.receiveBundle(null);
   }
}
