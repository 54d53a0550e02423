/*
 * Pairs a track group index with an array of track indices. CREATOR reads back the int and then
 * the int array in the order writeToParcel writes them, and equality and hashing compare the array
 * by content, not identity.
 */
package app.media.player;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Nullable;

import java.util.Arrays;

/**
 * Forces the selection of the given track indices within the track group at groupIndex.
 */
public final class SelectionOverride implements Parcelable {
    public static final Parcelable.Creator<SelectionOverride> CREATOR =
            new Parcelable.Creator<SelectionOverride>() {
                @Override
                public SelectionOverride createFromParcel(Parcel in) {
                    // Read into a local first so the group index is taken before the array,
                    // matching the write order.
                    int groupIndex = in.readInt();
                    return new SelectionOverride(groupIndex, in.createIntArray());
                }

                @Override
                public SelectionOverride[] newArray(int size) {
                    return new SelectionOverride[size];
                }
            };

    public final int groupIndex;
    public final int[] tracks;

    /**
     * The array is stored as passed, with no copy, so later changes to it show here.
     */
    public SelectionOverride(int groupIndex, int... tracks) {
        this.groupIndex = groupIndex;
        this.tracks = tracks;
    }

    @Override
    public boolean equals(@Nullable Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        SelectionOverride other = (SelectionOverride) obj;
        return groupIndex == other.groupIndex && Arrays.equals(tracks, other.tracks);
    }

    @Override
    public int hashCode() {
        // For groupIndex 2 and tracks {0}, Arrays.hashCode gives 31, so the result is 62 + 31 =
        // 93.
        return 31 * groupIndex + Arrays.hashCode(tracks);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(groupIndex);
        dest.writeIntArray(tracks);
    }
}
