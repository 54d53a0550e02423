package app.measurement.remote;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Binder base for objects the remote side calls into. Incoming call transactions are checked
 * against the descriptor and handed on to dispatchTransaction; system transactions stay with
 * Binder.
 */
public abstract class RemoteStub extends Binder implements IInterface {
   public RemoteStub(String descriptor) {
      this.attachInterface(this, descriptor);
   }

   @Override
   public IBinder asBinder() {
      return this;
   }

   @Override
   protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
      if(code > LAST_CALL_TRANSACTION) {
         return super.onTransact(code, data, reply, flags);
      }
      // A caller speaking another interface is refused before any argument is read.
      data.enforceInterface(this.getInterfaceDescriptor());
      return this.dispatchTransaction(code, data, reply, flags);
   }

   /**
    * Reads the arguments of one call transaction and runs it. Returns false for an unknown code.
    */
   protected abstract boolean dispatchTransaction(int code, Parcel data, Parcel reply, int flags) throws RemoteException;
}
