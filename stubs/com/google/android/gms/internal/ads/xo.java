// Stand-in for the ad library's obfuscated immutable list com.google.android.gms.internal.ads.xo:
// an unmodifiable List compared by content, with the members TrackSelectionParameters uses.
package com.google.android.gms.internal.ads;

import app.media.player.ArrayBackedList;

import java.util.AbstractList;
import java.util.Collection;

public abstract class xo<E> extends AbstractList<E> {
    /** Returns an immutable copy of collection, in its iteration order. */
    public static <E> xo<E> n(Collection<? extends E> collection) {
        return new ArrayBackedList<>(collection.toArray());
    }
}
