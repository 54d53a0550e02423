package app.media.player;

import com.google.android.gms.internal.ads.xo;

/**
 * Immutable list over an array that is never changed after construction.
 */
public final class ArrayBackedList<E> extends xo<E> {
    public static final xo<Object> EMPTY = new ArrayBackedList<>(new Object[0]);

    public final Object[] array;

    public ArrayBackedList(Object[] array) {
        this.array = array;
    }

    @SuppressWarnings("unchecked")
    @Override
    public E get(int index) {
        return (E) array[index];
    }

    @Override
    public int size() {
        return array.length;
    }
}
