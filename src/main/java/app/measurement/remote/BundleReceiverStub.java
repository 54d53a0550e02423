/*
 * Base for bundle receivers that gives RemoteStub the IBundleReceiver interface descriptor string.
 */
package app.measurement.remote;

public abstract class BundleReceiverStub extends RemoteStub implements BundleReceiver {
   public BundleReceiverStub() {
      super("com.google.android.gms.measurement.api.internal.IBundleReceiver");
   }
}
