/*
 * Task that reports a named value to the service's logHealthData call with a fixed code of five,
 * with the value wrapped as an IObjectWrapper.
 */
package app.measurement.remote;

import android.os.RemoteException;
import com.google.android.gms.dynamic.ObjectWrapper;

public final class LogHealthDataTask extends ServiceRunner.ServiceTask {
   public final ServiceRunner owner;
   public final String name;
   public final Object value;

   public LogHealthDataTask(ServiceRunner runner, String name, Object value) {
      // Unlike the other tasks here, this one passes false to the ServiceTask constructor.
      runner.super(false);
      this.owner = runner;
      this.name = name;
      this.value = value;
   }

   @Override
   public final void run() throws RemoteException {
      owner.service.logHealthData(5, name, ObjectWrapper.wrap(value), ObjectWrapper.wrap(null), ObjectWrapper.wrap(null));
   }
}
