package app.measurement.remote;

import android.os.RemoteException;
import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.dynamic.ObjectWrapper;

public final class LogHealthDataTask extends ServiceRunner.ServiceTask {
   public final ServiceRunner owner;
   public final String name;
   public final Object value;

   public LogHealthDataTask(ServiceRunner runner, String name, Object value) {
      // Unlike the other tasks here, passes false to the task constructor.
      runner.super(false);
      this.owner = runner;
      this.name = name;
      this.value = value;
   }

   @Override
   public final void run() throws RemoteException {
      MeasurementService service = this.owner.service;
      String name = this.name;
      Object value = this.value;
     IObjectWrapper wrappedValue = ObjectWrapper.wrap(value);
     // logHealthData always takes three values. The second and third slots are sent as wrappers
     // around null.
     IObjectWrapper emptyFirst = ObjectWrapper.wrap(null);
     IObjectWrapper emptySecond = ObjectWrapper.wrap(null);
      int code = 5;
      service.logHealthData(code, name, wrappedValue, emptyFirst, emptySecond);
   }
}
