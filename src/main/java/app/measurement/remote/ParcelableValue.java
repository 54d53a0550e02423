package app.measurement.remote;

import android.os.Parcelable;

/**
 * The parameters MeasurementService.initialize sends, written with ParcelWriter.writeParcelable.
 */
public interface ParcelableValue extends Parcelable {
}
