/*
 * Holds one i3_2 target and passes it to whichever interface calls in: apply gives it to the
 * Mutator, and zza_3 casts its argument to Notifier (a ClassCastException for anything else) and
 * delivers it there.
 */
package app.media.player;

import com.google.android.gms.internal.ads.i3_2;
import com.google.android.gms.internal.ads.wh;

public final class BoundCallback implements wh, Receiver {
    public final i3_2 target;

    public BoundCallback(i3_2 target, int type) {
        switch (type) {
            default:
            case 0: {
                this.target = target;
                return;
            }
            case 1: {
                this.target = target;
                return;
            }
        }
    }

    @Override
    public void apply(Mutator mutator) {
        mutator.mutate(target);
    }

    @Override
    public void zza_3(Object obj) {
        Notifier notifier = (Notifier) obj;
        notifier.deliver(target);
    }
}
