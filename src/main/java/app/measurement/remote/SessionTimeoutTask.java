/*
 * Task that passes a string to the service's setSessionTimeoutDuration along with the inherited
 * time field; it has no callback and no cancel override.
 */
package app.measurement.remote;

import android.os.RemoteException;

public final class SessionTimeoutTask extends ServiceRunner.ServiceTask {
   public final ServiceRunner owner;
   public final String name;

   public SessionTimeoutTask(ServiceRunner runner, String name) {
      runner.super(true);
      this.owner = runner;
      this.name = name;
   }

   @Override
   public final void run() throws RemoteException {
      owner.service.setSessionTimeoutDuration(name, time);
   }
}
