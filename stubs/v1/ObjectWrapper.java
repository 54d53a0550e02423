// Stand-in for the Play services dynamic object wrapper (com.google.android.gms.dynamic
// ObjectWrapper): a Binder holding one value, readable back in the same process.
package v1;

import android.os.Binder;
import android.os.IBinder;

public final class ObjectWrapper<T> extends Binder implements IObjectWrapper {
   public final T value;

   public ObjectWrapper(T value) {
      this.value = value;
   }

   @Override
   public IBinder asBinder() {
      return this;
   }
}
