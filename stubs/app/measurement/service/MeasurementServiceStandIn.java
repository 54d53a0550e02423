// Stand-in for the remote app measurement service of Google Play services, which the app reaches
// as a Binder on the device. It reads the transactions MeasurementServiceProxy writes, keeps what
// they set and answers queries by calling the caller's bundle receiver back over its binder.
package app.measurement.service;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;
import app.measurement.remote.RemoteStub;
import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.dynamic.ObjectWrapper;

public final class MeasurementServiceStandIn extends RemoteStub {
   public static final String DESCRIPTOR = "com.google.android.gms.measurement.api.internal.IAppMeasurementDynamiteService";
   private static final String RECEIVER_DESCRIPTOR = "com.google.android.gms.measurement.api.internal.IBundleReceiver";
   private static final int RECEIVE_BUNDLE = 1;
   public static final int MAX_USER_PROPERTIES = 25;

   public final String appInstanceId = UUID.randomUUID().toString();
   public final String appId = "1:0:android:0";
   public String userId;
   public final Bundle userProperties = new Bundle();
   public String sessionTimeout;
   // One bundle per call: origin, name, params and timestamp for events; code, name and value for
   // health data.
   public final List<Bundle> events = new ArrayList<>();
   public final List<Bundle> healthData = new ArrayList<>();
   // Saved states received with activity creation, and class names of started activities.
   public final List<Bundle> createdStates = new ArrayList<>();
   public final List<String> screens = new ArrayList<>();
   // Seconds of the first activity start, 0 before any.
   public long sessionId;

   public MeasurementServiceStandIn() {
      // RemoteStub refuses a caller that wrote another interface token before any argument is read.
      super(DESCRIPTOR);
   }

   @Override
   protected boolean dispatchTransaction(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
      Bundle answer = new Bundle();
      switch(code) {
         case 2: {
            Bundle event = new Bundle();
            event.putString("origin", data.readString());
            event.putString("name", data.readString());
            event.putBundle("params", readBundle(data));
            data.readInt();
            data.readInt();
            event.putLong("timestamp", data.readLong());
            this.events.add(event);
            break;
         }
         case 4: {
            data.readString();
            String name = data.readString();
            Object value = unwrap(data.readStrongBinder());
            if(value == null) {
               this.userProperties.remove(name);
            } else {
               this.userProperties.putString(name, value.toString());
            }
            break;
         }
         case 5:
            data.readString();
            data.readString();
            data.readInt();
            answer(data.readStrongBinder(), new Bundle(this.userProperties));
            break;
         case 6:
            data.readString();
            answer.putString("r", this.appId);
            answer(data.readStrongBinder(), answer);
            break;
         case 16:
            answer.putString("r", this.appInstanceId);
            answer(data.readStrongBinder(), answer);
            break;
         case 17:
            answer.putLong("r", this.screens.size());
            answer(data.readStrongBinder(), answer);
            break;
         case 19:
            answer.putLong("r", this.sessionId);
            answer(data.readStrongBinder(), answer);
            break;
         case 21:
            answer.putInt("r", MAX_USER_PROPERTIES);
            answer(data.readStrongBinder(), answer);
            break;
         case 22:
            answer.putString("r", this.screens.isEmpty() ? null : this.screens.get(this.screens.size() - 1));
            answer(data.readStrongBinder(), answer);
            break;
         case 23:
            this.userId = data.readString();
            break;
         case 24:
            this.sessionTimeout = data.readString();
            break;
         case 25: {
            this.screens.add(unwrap(data.readStrongBinder()).getClass().getName());
            long timestamp = data.readLong();
            if(this.sessionId == 0) {
               this.sessionId = timestamp / 1000;
            }
            break;
         }
         case 27:
            data.readStrongBinder();
            this.createdStates.add(readBundle(data));
            break;
         case 32: {
            // Answers with the parameters it was sent.
            Bundle params = readBundle(data);
            answer(data.readStrongBinder(), params == null ? answer : params);
            break;
         }
         case 33: {
            Bundle health = new Bundle();
            health.putInt("code", data.readInt());
            health.putString("name", data.readString());
            health.putString("value", String.valueOf(unwrap(data.readStrongBinder())));
            this.healthData.add(health);
            break;
         }
         default:
            return false;
      }
      reply.writeNoException();
      return true;
   }

   private static Bundle readBundle(Parcel data) {
      return data.readInt() != 0 ? Bundle.CREATOR.createFromParcel(data) : null;
   }

   private static Object unwrap(IBinder binder) {
      return binder == null ? null : ObjectWrapper.unwrap(IObjectWrapper.Stub.asInterface(binder));
   }

   // Calls receiveBundle on the caller's receiver: token, presence flag, bundle.
   private static void answer(IBinder receiver, Bundle bundle) throws RemoteException {
      Parcel data = Parcel.obtain();
      Parcel reply = Parcel.obtain();
      try {
         data.writeInterfaceToken(RECEIVER_DESCRIPTOR);
         data.writeInt(1);
         bundle.writeToParcel(data, 0);
         receiver.transact(RECEIVE_BUNDLE, data, reply, 0);
         reply.readException();
      } finally {
         data.recycle();
         reply.recycle();
      }
   }
}
