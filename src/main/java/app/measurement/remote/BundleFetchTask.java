/*
 * Task that sends a parameter bundle to the service's fetchBundle call, with the inherited
 * startTime as the timestamp, and gets the reply through the callback.
 */
package app.measurement.remote;

import android.os.Bundle;
import android.os.RemoteException;

public final class BundleFetchTask extends ServiceRunner.ServiceTask {
   public final ServiceRunner owner;
   public final Bundle params;
   public final ResultCallback callback;

   public BundleFetchTask(ServiceRunner runner, Bundle params, ResultCallback callback) {
      runner.super(true);
      this.owner = runner;
      this.params = params;
      this.callback = callback;
   }

   @Override
   public final void run() throws RemoteException {
      owner.service.fetchBundle(params, callback, startTime);
   }

   @Override
   public final void cancel() {
      // On cancel, the callback gets a null bundle in place of a reply.
      callback.receiveBundle(null);
   }
}
