/*
 * Lets the Parcel framework rebuild TrackSelectionParameters: createFromParcel hands the parcel to
 * that class's Parcel constructor, and newArray returns an array of the requested size with every
 * slot null.
 */
package app.media.player;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Rebuilds TrackSelectionParameters from a Parcel written by its writeToParcel.
 */
public final class TrackSelectionParametersCreator
        implements Parcelable.Creator<TrackSelectionParameters> {

    @Override
    public TrackSelectionParameters createFromParcel(Parcel in) {
        return new TrackSelectionParameters(in);
    }

    @Override
    public TrackSelectionParameters[] newArray(int size) {
        return new TrackSelectionParameters[size];
    }
}
