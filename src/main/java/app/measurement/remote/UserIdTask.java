/*
 * Task that sets the user id on the service, sending the given string with the inherited time
 * field as the timestamp; nothing comes back.
 */
package app.measurement.remote;

import android.os.RemoteException;

public final class UserIdTask extends ServiceRunner.ServiceTask {
   public final ServiceRunner owner;
   public final String name;

   public UserIdTask(ServiceRunner runner, String name) {
      runner.super(true);
      this.owner = runner;
      this.name = name;
   }

   @Override
   public final void run() throws RemoteException {
      owner.service.setUserId(name, time);
   }
}
