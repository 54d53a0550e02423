package app.media.player;

/**
 * Provider that forwards to a delegate set after construction, so providers that depend on each
 * other can be wired in a cycle.
 */
public final class DelegateFactory<T> implements Provider<T> {
    public Provider<T> delegate;

    @Override
    public T get() {
        if (delegate == null) {
            throw new IllegalStateException();
        }
        return delegate.get();
    }
}
