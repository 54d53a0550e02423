/*
 * Client side of the measurement service binder. Each interface method gets a parcel already
 * stamped with the service's interface token, writes its arguments in a fixed order, and hands the
 * parcel to transact with that method's transaction code. transact makes a synchronous call, turns
 * any exception written into the reply back into a thrown exception, and recycles both parcels
 * whatever the outcome. Nothing is read from replies, because results reach callers through
 * BundleReceiver objects passed with ParcelWriter.writeInterface. Argument order and codes must
 * match what the remote side reads, since parcels carry no field names.
 */
package app.measurement.remote;

import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;
import com.google.android.gms.dynamic.IObjectWrapper;

public final class MeasurementServiceProxy implements MeasurementService, IInterface {
   /**
    * This is the remote end of the connection; every call goes through it, and asBinder returns
    * it.
    */
   public final IBinder binder;

   public MeasurementServiceProxy(IBinder binder) {
      this.binder = binder;
   }

   @Override
   public final void getUserProperties(String origin, String name, boolean flag, BundleReceiver callback) throws RemoteException {
      // The order here is origin, name, flag, then callback; changing it would misalign every
      // later read on the receiving side.
      Parcel parcel = this.obtainParcel();
      parcel.writeString(origin);
      parcel.writeString(name);
      // Booleans are sent as ints: true becomes 1 and false becomes 0.
      parcel.writeInt(flag ? 1 : 0);
      ParcelWriter.writeInterface(parcel, callback);
      this.transact(5, parcel);
   }

   @Override
   public final void initialize(IObjectWrapper context, ParcelableValue params, long timestamp) throws RemoteException {
      Parcel parcel = this.obtainParcel();
      ParcelWriter.writeInterface(parcel, context);
      ParcelWriter.writeParcelable(parcel, params);
      parcel.writeLong(timestamp);
      this.transact(1, parcel);
   }

   @Override
   public final void onActivityCreated(IObjectWrapper activity, Bundle params, long timestamp) throws RemoteException {
      Parcel parcel = this.obtainParcel();
      ParcelWriter.writeInterface(parcel, activity);
      ParcelWriter.writeParcelable(parcel, params);
      parcel.writeLong(timestamp);
      // The activity lifecycle calls use codes 25 through 31: started 25, resumed 26, created 27,
      // destroyed 28, stopped 29, paused 30 and save-state 31.
      this.transact(27, parcel);
   }

   @Override
   public final void fetchBundle(Bundle params, BundleReceiver callback, long timestamp) throws RemoteException {
      Parcel parcel = this.obtainParcel();
      ParcelWriter.writeParcelable(parcel, params);
      ParcelWriter.writeInterface(parcel, callback);
      parcel.writeLong(timestamp);
      this.transact(32, parcel);
   }

   @Override
   public final void onActivityDestroyed(IObjectWrapper activity, long timestamp) throws RemoteException {
      Parcel parcel = this.obtainParcel();
      ParcelWriter.writeInterface(parcel, activity);
      parcel.writeLong(timestamp);
      this.transact(28, parcel);
   }

   @Override
   public final void setDefaultEventParameters(Bundle params, long timestamp) throws RemoteException {
      Parcel parcel = this.obtainParcel();
      ParcelWriter.writeParcelable(parcel, params);
      parcel.writeLong(timestamp);
      this.transact(8, parcel);
   }

   @Override
   public final void onActivityStopped(IObjectWrapper activity, long timestamp) throws RemoteException {
      Parcel parcel = this.obtainParcel();
      ParcelWriter.writeInterface(parcel, activity);
      parcel.writeLong(timestamp);
      this.transact(29, parcel);
   }

   @Override
   public final void getAppInstanceId(BundleReceiver callback) throws RemoteException {
      Parcel parcel = this.obtainParcel();
      ParcelWriter.writeInterface(parcel, callback);
      // Requests that take only a callback send just the receiver: app instance id 16, screen id
      // 17, session id 19, max user properties 21, screen class 22.
      this.transact(16, parcel);
   }

   @Override
   public final void setSessionTimeoutDuration(String name, long timestamp) throws RemoteException {
      Parcel parcel = this.obtainParcel();
      parcel.writeString(name);
      parcel.writeLong(timestamp);
      this.transact(24, parcel);
   }

   @Override
   public final void getCachedAppId(String name, BundleReceiver callback) throws RemoteException {
      Parcel parcel = this.obtainParcel();
      parcel.writeString(name);
      ParcelWriter.writeInterface(parcel, callback);
      this.transact(6, parcel);
   }

   @Override
   public final void onActivityPaused(IObjectWrapper activity, long timestamp) throws RemoteException {
      Parcel parcel = this.obtainParcel();
      ParcelWriter.writeInterface(parcel, activity);
      parcel.writeLong(timestamp);
      this.transact(30, parcel);
   }

   @Override
   public final void getCurrentScreenClass(BundleReceiver callback) throws RemoteException {
      Parcel parcel = this.obtainParcel();
      ParcelWriter.writeInterface(parcel, callback);
      this.transact(22, parcel);
   }

   @Override
   public final void onActivityResumed(IObjectWrapper activity, long timestamp) throws RemoteException {
      Parcel parcel = this.obtainParcel();
      ParcelWriter.writeInterface(parcel, activity);
      parcel.writeLong(timestamp);
      this.transact(26, parcel);
   }

   @Override
   public final void logEvent(String origin, String name, Bundle params) throws RemoteException {
      Parcel parcel = this.obtainParcel();
      parcel.writeString(origin);
      parcel.writeString(name);
      ParcelWriter.writeParcelable(parcel, params);
      // No timestamp is written, so the receiver gets only origin, name and bundle under code 9.
      this.transact(9, parcel);
   }

   @Override
   public final void getCurrentScreenId(BundleReceiver callback) throws RemoteException {
      Parcel parcel = this.obtainParcel();
      ParcelWriter.writeInterface(parcel, callback);
      this.transact(17, parcel);
   }

   @Override
   public final void getConditionalUserProperties(String origin, String name, BundleReceiver callback) throws RemoteException {
      Parcel parcel = this.obtainParcel();
      parcel.writeString(origin);
      parcel.writeString(name);
      ParcelWriter.writeInterface(parcel, callback);
      this.transact(10, parcel);
   }

   @Override
   public final void setCurrentScreen(IObjectWrapper activity, String screenName, String screenClass, long timestamp) throws RemoteException {
      Parcel parcel = this.obtainParcel();
      ParcelWriter.writeInterface(parcel, activity);
      // The screen name is written before the screen class, so swapping the arguments at a call
      // site would swap them on the far side too.
      parcel.writeString(screenName);
      parcel.writeString(screenClass);
      parcel.writeLong(timestamp);
      this.transact(15, parcel);
   }

   @Override
   public IBinder asBinder() {
      // IInterface requires this method; it returns the same binder the proxy was built with.
      return this.binder;
   }

   @Override
   public final void getSessionId(BundleReceiver callback) throws RemoteException {
      Parcel parcel = this.obtainParcel();
      ParcelWriter.writeInterface(parcel, callback);
      this.transact(19, parcel);
   }

   @Override
   public final void onActivitySaveInstanceState(IObjectWrapper activity, BundleReceiver callback, long timestamp) throws RemoteException {
      Parcel parcel = this.obtainParcel();
      ParcelWriter.writeInterface(parcel, activity);
      ParcelWriter.writeInterface(parcel, callback);
      parcel.writeLong(timestamp);
      this.transact(31, parcel);
   }

   @Override
   public final void setUserProperty(String origin, String name, IObjectWrapper value, boolean flag, long timestamp) throws RemoteException {
      Parcel parcel = this.obtainParcel();
      parcel.writeString(origin);
      parcel.writeString(name);
      ParcelWriter.writeInterface(parcel, value);
      parcel.writeInt(flag ? 1 : 0);
      parcel.writeLong(timestamp);
      this.transact(4, parcel);
   }

   /**
    * Every request starts with the interface token, which a binder stub checks before it reads any
    * arguments, so a parcel from Parcel.obtain alone would be refused. The parcel comes from a
    * pool and must be recycled, which transact does.
    */
   public final Parcel obtainParcel() {
      Parcel parcel = Parcel.obtain();
      parcel.writeInterfaceToken("com.google.android.gms.measurement.api.internal.IAppMeasurementDynamiteService");
      return parcel;
   }

   @Override
   public final void logEventInternal(String origin, String name, Bundle params, boolean flagOne, boolean flagTwo, long timestamp) throws RemoteException {
      Parcel parcel = this.obtainParcel();
      parcel.writeString(origin);
      parcel.writeString(name);
      ParcelWriter.writeParcelable(parcel, params);
      // The two flags follow the bundle as separate ints, flagOne first and then flagTwo.
      parcel.writeInt(flagOne ? 1 : 0);
      parcel.writeInt(flagTwo ? 1 : 0);
      parcel.writeLong(timestamp);
      this.transact(2, parcel);
   }

   @Override
   public final void setUserId(String name, long timestamp) throws RemoteException {
      Parcel parcel = this.obtainParcel();
      parcel.writeString(name);
      parcel.writeLong(timestamp);
      this.transact(23, parcel);
   }

   /**
    * Sends one two-way call (flags 0) that blocks until the service replies, then checks the reply
    * for an exception the service wrote.
    */
   public final void transact(int code, Parcel data) {
      try {
         Parcel reply = Parcel.obtain();
         try {
            this.binder.transact(code, data, reply, 0);
            // Rethrows an exception the service recorded in the reply, so a remote failure becomes
            // a local throw.
            reply.readException();
         } finally {
            // Recycling in finally returns both parcels to the pool whether the call succeeds or
            // throws; the data parcel must not be used after this.
            data.recycle();
            reply.recycle();
         }

      } catch (Throwable thrown) {
         // binder.transact can throw the checked RemoteException, which this method does not
         // declare; rethrow passes it on unchanged instead of wrapping it.
         throw rethrow(thrown);
      }
   }

   @Override
   public final void onActivityStarted(IObjectWrapper activity, long timestamp) throws RemoteException {
      Parcel parcel = this.obtainParcel();
      ParcelWriter.writeInterface(parcel, activity);
      parcel.writeLong(timestamp);
      this.transact(25, parcel);
   }

   @Override
   public final void getMaxUserProperties(BundleReceiver callback) throws RemoteException {
      Parcel parcel = this.obtainParcel();
      ParcelWriter.writeInterface(parcel, callback);
      this.transact(21, parcel);
   }

   @Override
   public final void setConsentDefaults(Bundle params, long timestamp) throws RemoteException {
      Parcel parcel = this.obtainParcel();
      ParcelWriter.writeParcelable(parcel, params);
      parcel.writeLong(timestamp);
      // Code 44 stands well apart from the others; the bundle and timestamp are written in the
      // same way as in setDefaultEventParameters, which uses code 8.
      this.transact(44, parcel);
   }

   @Override
   public final void logHealthData(int code, String name, IObjectWrapper value1, IObjectWrapper value2, IObjectWrapper value3) throws RemoteException {
      Parcel parcel = this.obtainParcel();
      parcel.writeInt(code);
      parcel.writeString(name);
      ParcelWriter.writeInterface(parcel, value1);
      ParcelWriter.writeInterface(parcel, value2);
      ParcelWriter.writeInterface(parcel, value3);
      this.transact(33, parcel);
   }

   // Rethrows any throwable, checked or not, without declaring it
   private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
      // T is inferred as RuntimeException at the call site, so the compiler asks for no catch. The
      // cast is erased and never checked at run time, so the original throwable is thrown as it
      // is. The RuntimeException return type lets callers write throw, so the compiler sees that
      // the path ends.
      throw (T)thrown;
   }
}
