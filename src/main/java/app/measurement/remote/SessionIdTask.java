/*
 * Task that asks the service for the session id and delivers it to the callback; cancelling
 * answers the callback with null instead.
 */
package app.measurement.remote;

import android.os.RemoteException;

public final class SessionIdTask extends ServiceRunner.ServiceTask {
   public final ServiceRunner owner;
   public final ResultCallback callback;

   public SessionIdTask(ServiceRunner runner, ResultCallback callback) {
      runner.super(true);
      this.owner = runner;
      this.callback = callback;
   }

   @Override
   public final void run() throws RemoteException {
      owner.service.getSessionId(callback);
   }

   @Override
   public final void cancel() {
      callback.receiveBundle(null);
   }
}
