/*
 * Task that requests the current screen class from the service; the result arrives through the
 * callback, not as a return value.
 */
package app.measurement.remote;

import android.os.RemoteException;

public final class CurrentScreenClassTask extends ServiceRunner.ServiceTask {
   public final ServiceRunner owner;
   public final ResultCallback callback;

   public CurrentScreenClassTask(ServiceRunner runner, ResultCallback callback) {
      runner.super(true);
      this.owner = runner;
      this.callback = callback;
   }

   @Override
   public final void run() throws RemoteException {
      owner.service.getCurrentScreenClass(callback);
   }

   @Override
   public final void cancel() {
      // Gives the callback a null bundle when cancelled.
      callback.receiveBundle(null);
   }
}
