package app.media.player;

import java.util.Iterator;
import java.util.NoSuchElementException;

/**
 * Iterator over positions 0 to size - 1 that fetches each element by index through get.
 */
public abstract class IndexedIterator<E> implements Iterator<E> {
    private final int size;
    private int position;

    protected IndexedIterator(int size) {
        this.size = size;
    }

    /** Returns the element at index. */
    protected abstract E get(int index);

    @Override
    public final boolean hasNext() {
        return position < size;
    }

    @Override
    public final E next() {
        if (!hasNext()) {
            throw new NoSuchElementException();
        }
        return get(position++);
    }
}
