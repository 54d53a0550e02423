package app.media.player;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Nullable;

import java.util.Arrays;

/**
 * A group of tracks offering the same content, named by the ids of their formats. Two groups are
 * equal when they hold the same ids in the same order.
 */
public final class TrackGroup implements Parcelable {
    public static final Parcelable.Creator<TrackGroup> CREATOR = new Parcelable.Creator<TrackGroup>() {
        @Override
        public TrackGroup createFromParcel(Parcel in) {
            return new TrackGroup(in.createStringArray());
        }

        @Override
        public TrackGroup[] newArray(int size) {
            return new TrackGroup[size];
        }
    };

    public final String[] formatIds;

    public TrackGroup(String... formatIds) {
        this.formatIds = formatIds;
    }

    @Override
    public boolean equals(@Nullable Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        return Arrays.equals(formatIds, ((TrackGroup) obj).formatIds);
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(formatIds);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeStringArray(formatIds);
    }
}
