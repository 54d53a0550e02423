/*
 * Task that logs an event with its origin, name, parameters and two flags through the service's
 * logEventInternal call.
 */
package app.measurement.remote;

import android.os.Bundle;
import android.os.RemoteException;

public final class LogEventInternalTask extends ServiceRunner.ServiceTask {
   public final ServiceRunner owner;
   /**
    * This is boxed so it can be null, in which case run falls back to the inherited startTime.
    */
   public final Long timestamp;
   public final String origin;
   public final String name;
   public final Bundle params;
   public final boolean flagOne;
   public final boolean flagTwo;

   public LogEventInternalTask(ServiceRunner runner, Long timestamp, String origin, String name, Bundle params, boolean flagOne, boolean flagTwo) {
      runner.super(true);
      this.owner = runner;
      this.timestamp = timestamp;
      this.origin = origin;
      this.name = name;
      this.params = params;
      this.flagOne = flagOne;
      this.flagTwo = flagTwo;
   }

   @Override
   public final void run() throws RemoteException {
      long eventTime;
      // Example: a null timestamp sends startTime, while a timestamp of 1500 sends 1500 unchanged.
      if(this.timestamp == null) {
      	eventTime = this.startTime;
      } else {
      eventTime = this.timestamp.longValue();
      }
      owner.service.logEventInternal(origin, name, params, flagOne, flagTwo, eventTime);
   }
}
