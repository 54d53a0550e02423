/*
 * Task that asks the service for the cached app id for the given name and delivers the answer
 * through the callback.
 */
package app.measurement.remote;

import android.os.RemoteException;

public final class CachedAppIdTask extends ServiceRunner.ServiceTask {
   public final ServiceRunner owner;
   public final String name;
   public final ResultCallback callback;

   public CachedAppIdTask(ServiceRunner runner, String name, ResultCallback callback) {
      runner.super(true);
      this.owner = runner;
      this.name = name;
      this.callback = callback;
   }

   @Override
   public final void run() throws RemoteException {
      owner.service.getCachedAppId(this.name, this.callback);
   }

   @Override
   public final void cancel() {
      // Cancelling answers the callback with null rather than leaving it without a reply.
      callback.receiveBundle(null);
   }
}
