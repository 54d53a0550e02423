// Stand-in for Play Core's in-app review client (com.google.android.play:review): a task that
// completes once with a result or an exception. The store is a host, not rebuilt; only the members
// the app calls are here.
package u3;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

public class n_2<T> {
    // Listeners waiting for completion.
    public final Queue<T> b = new Queue<>();
    private boolean complete;
    private T result;
    private Exception exception;

    public n_2() {
    }

    // Adds a completion listener; d() delivers it.
    public n_2<T> b(Executor executor, a_2<T> listener) {
        b.a(new g_2<>(executor, listener));
        return this;
    }

    // Fails the task with the exception.
    public void c(Exception exception) {
        this.exception = exception;
        complete = true;
        d();
    }

    // Completes the task with the result.
    public void setResult(T result) {
        this.result = result;
        complete = true;
        d();
    }

    // Hands the queued listeners the task once it is complete, each listener once.
    public void d() {
        if (!complete) {
            return;
        }
        for (g_2<T> listener : b.take()) {
            listener.run(this);
        }
    }

    public boolean isSuccessful() {
        return complete && exception == null;
    }

    public T getResult() {
        return result;
    }

    // The task's listener queue.
    public static class Queue<T> {
        private final List<g_2<T>> listeners = new ArrayList<>();

        public void a(g_2<T> listener) {
            listeners.add(listener);
        }

        List<g_2<T>> take() {
            List<g_2<T>> taken = new ArrayList<>(listeners);
            listeners.clear();
            return taken;
        }
    }
}
