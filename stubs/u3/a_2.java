// Stand-in for Play Core's in-app review client (com.google.android.play:review): the listener a
// task calls once it is complete. The store is a host, not rebuilt.
package u3;

public interface a_2<T> {
    void a(n_2<T> task);
}
