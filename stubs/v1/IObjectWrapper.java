// Stand-in for the Play services dynamic object wrapper interface (com.google.android.gms.dynamic
// IObjectWrapper): an IInterface that carries an object across a binder call.
package v1;

import android.os.IInterface;

public interface IObjectWrapper extends IInterface {
}
