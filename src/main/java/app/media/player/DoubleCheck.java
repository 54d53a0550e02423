/*
 * Caches the first value a wrapped Provider yields and returns it from every later get, using
 * double-checked locking on volatile fields so the provider runs at most once.
 */
package app.media.player;

public final class DoubleCheck<T> implements Provider<T> {

    /**
     * Sentinel for "not yet computed", so a provider that returns null still has its null cached.
     */
    public static final Object UNINITIALIZED = new Object();

    public volatile Provider<T> provider;
    public volatile Object instance = UNINITIALIZED;

    public DoubleCheck(Provider<T> provider) {
        this.provider = provider;
    }

    @SuppressWarnings("unchecked")
    @Override
    public T get() {
        Object result = instance;
        if (result == UNINITIALIZED) {
            // Threads that miss the value together take turns, and only the first asks the provider.
            synchronized (this) {
                result = instance;
                Provider<T> provider = this.provider;
                if (result == UNINITIALIZED && provider != null) {
                    result = provider.get();
                    instance = result;
                    // Dropping the provider after its single use lets it be garbage collected and
                    // marks the work as done.
                    this.provider = null;
                }
            }
        }
        return (T) result;
    }

    /**
     * Returns a DoubleCheck or DelegateFactory unchanged, so no provider is wrapped twice.
     */
    public static <P extends Provider<T>, T> Provider<T> wrap(P provider) {
        if ((provider instanceof DoubleCheck) || (provider instanceof DelegateFactory)) {
            return provider;
        } else {
            return new DoubleCheck<>(provider);
        }
    }
}
