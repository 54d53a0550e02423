// Stand-in for Play Core's in-app review client (com.google.android.play:review): the completion
// source of a task. The store is a host, not rebuilt; only the members the app calls are here.
package f4;

import u3.n_2;

public class d_2 {
    // The task this source completes.
    public final n_2<Object> b = new n_2<>();

    // The int only selects this constructor, as the app's call does.
    public d_2(int unused) {
    }

    // Completes the task with the result and delivers its queued listeners.
    public void setResult(Object result) {
        b.setResult(result);
    }
}
