// Stand-in for Play Core's in-app review client (com.google.android.play:review): the executor
// task listeners run on. The store is a host, not rebuilt; only the members the app calls are here.
package u3;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

public final class e_2 implements Executor {
    // Runs each command on the main thread.
    public static final Executor a = new e_2();

    private e_2() {
    }

    @Override
    public void execute(Runnable command) {
        new Handler(Looper.getMainLooper()).post(command);
    }
}
