/*
 * Task that calls the service's getMaxUserProperties, with the answer delivered to the callback.
 */
package app.measurement.remote;

import android.os.RemoteException;

public final class MaxUserPropertiesTask extends ServiceRunner.ServiceTask {
   public final ServiceRunner owner;
   public final ResultCallback callback;

   public MaxUserPropertiesTask(ServiceRunner runner, ResultCallback callback) {
      runner.super(true);
      this.owner = runner;
      this.callback = callback;
   }

   @Override
   public final void run() throws RemoteException {
      owner.service.getMaxUserProperties(callback);
   }

   @Override
   public final void cancel() {
      // When cancelled, the callback is given null in place of the service's answer.
      callback.receiveBundle(null);
   }
}
