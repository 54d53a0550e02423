// Stand-in for Play Core's in-app review client (com.google.android.play:review): a queued
// completion listener. The store is a host, not rebuilt; only the members the app calls are here.
package u3;

import java.util.concurrent.Executor;

public class g_2<T> {
    private final Executor executor;
    private final a_2<T> listener;

    public g_2(Executor executor, a_2<T> listener) {
        this.executor = executor;
        this.listener = listener;
    }

    // Runs the listener with the completed task on the executor.
    void run(n_2<T> task) {
        executor.execute(() -> listener.a(task));
    }
}
