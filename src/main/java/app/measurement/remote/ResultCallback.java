package app.measurement.remote;

import android.os.Bundle;
import android.os.Parcel;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * Receives the answer to one query. The bundle it gets, null included, is kept until the runner
 * collects it with await.
 */
public final class ResultCallback extends BundleReceiverStub {
   private final CountDownLatch answered = new CountDownLatch(1);
   private Bundle bundle;

   @Override
   public void receiveBundle(Bundle bundle) {
      this.bundle = bundle;
      this.answered.countDown();
   }

   /**
    * Waits at most millis for the answer. Returns the bundle received, or null when none came in
    * time.
    */
   public Bundle await(long millis) {
      try {
         return this.answered.await(millis, TimeUnit.MILLISECONDS) ? this.bundle : null;
      } catch (InterruptedException interrupted) {
         Thread.currentThread().interrupt();
         return null;
      }
   }

   @Override
   protected boolean dispatchTransaction(int code, Parcel data, Parcel reply, int flags) {
      if(code != TRANSACTION_RECEIVE_BUNDLE) {
         return false;
      }
      Bundle received = data.readInt() != 0 ? Bundle.CREATOR.createFromParcel(data) : null;
      this.receiveBundle(received);
      reply.writeNoException();
      return true;
   }
}
