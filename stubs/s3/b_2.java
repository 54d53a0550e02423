// Stand-in for Play Core's in-app review client (com.google.android.play:review): the receiver
// PlayCoreDialogWrapperActivity reports the review flow's end to. The store is a host, not rebuilt;
// only the members the app calls are here.
package s3;

import android.os.Bundle;
import android.os.Handler;
import android.os.ResultReceiver;

import f4.d_2;

public class b_2 extends ResultReceiver {
    private final d_2 source;

    public b_2(Handler handler, d_2 source) {
        super(handler);
        this.source = source;
    }

    // The dialog sends 1 (confirmed), 2 (cancelled) or 3 (could not be shown). The review flow
    // does not tell the app which, so any of them completes the task with no result.
    @Override
    protected void onReceiveResult(int resultCode, Bundle resultData) {
        source.setResult(null);
    }
}
