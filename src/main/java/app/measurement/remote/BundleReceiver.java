package app.measurement.remote;

import android.os.Bundle;
import android.os.IInterface;

/**
 * Callback through which the measurement service answers a query. The service calls it back over
 * its binder with transaction TRANSACTION_RECEIVE_BUNDLE: the interface token, then the bundle as
 * a presence flag followed by its contents.
 */
public interface BundleReceiver extends IInterface {
   int TRANSACTION_RECEIVE_BUNDLE = 1;

   void receiveBundle(Bundle bundle);
}
