package app.measurement.remote;

import android.os.RemoteException;
import com.google.android.gms.dynamic.ObjectWrapper;

public final class SetUserPropertyTask extends ServiceRunner.ServiceTask {
   public final ServiceRunner owner;
   public final String origin;
   public final String name;
   public final Object value;
   public final boolean flag;

   public SetUserPropertyTask(ServiceRunner runner, String origin, String name, Object value, boolean flag) {
      runner.super(true);
      this.owner = runner;
      this.origin = origin;
      this.name = name;
      this.value = value;
      this.flag = flag;
   }

   @Override
   public final void run() throws RemoteException {
      // Wrapping lets an object of any type cross the binder as an IObjectWrapper. A null value is
      // still wrapped, not skipped.
      // Sends startTime as the timestamp, unlike UserIdTask, which sends time.
      owner.service.setUserProperty(origin, name, ObjectWrapper.wrap(value), flag, startTime);
   }
}
