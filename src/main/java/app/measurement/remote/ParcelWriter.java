package app.measurement.remote;

import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;

/**
 * Writes binder call arguments the way the remote service reads them.
 */
public final class ParcelWriter {
   private ParcelWriter() {
   }

   /**
    * Writes the interface's binder, or a null binder when iface is null.
    */
   public static void writeInterface(Parcel parcel, IInterface iface) {
      parcel.writeStrongBinder(iface == null ? null : iface.asBinder());
   }

   /**
    * Writes 1 and then the value, or only 0 when value is null.
    */
   public static void writeParcelable(Parcel parcel, Parcelable value) {
      if(value == null) {
         parcel.writeInt(0);
      } else {
         parcel.writeInt(1);
         value.writeToParcel(parcel, 0);
      }
   }
}
