/*
 * Task that requests the current screen id from the service and hands over the callback as the
 * receiver of the reply.
 */
package app.measurement.remote;

import android.os.RemoteException;

public final class CurrentScreenIdTask extends ServiceRunner.ServiceTask {
   public final ServiceRunner owner;
   public final ResultCallback callback;

   public CurrentScreenIdTask(ServiceRunner runner, ResultCallback callback) {
      runner.super(true);
      this.owner = runner;
      this.callback = callback;
   }

   @Override
   public final void run() throws RemoteException {
      owner.service.getCurrentScreenId(callback);
   }

   @Override
   public final void cancel() {
      // The callback receives null when the task is cancelled.
      callback.receiveBundle(null);
   }
}
