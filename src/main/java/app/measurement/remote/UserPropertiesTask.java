/*
 * Task that requests user properties for an origin and name, with a flag, and receives them
 * through the callback.
 */
package app.measurement.remote;

import android.os.RemoteException;

public final class UserPropertiesTask extends ServiceRunner.ServiceTask {
   public final ServiceRunner owner;
   public final String origin;
   public final String name;
   public final boolean flag;
   public final ResultCallback callback;

   public UserPropertiesTask(ServiceRunner runner, String origin, String name, boolean flag, ResultCallback callback) {
      runner.super(true);
      this.owner = runner;
      this.origin = origin;
      this.name = name;
      this.flag = flag;
      this.callback = callback;
   }

   @Override
   public final void run() throws RemoteException {
      // Arguments go in the order the interface declares: origin, name, flag, then the callback.
      owner.service.getUserProperties(origin, name, flag, callback);
   }

   @Override
   public final void cancel() {
      // Cancelling replies to the callback with null.
      callback.receiveBundle(null);
   }
}
