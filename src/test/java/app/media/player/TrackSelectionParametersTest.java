/*
 * Checks that TrackSelectionParameters come back equal after a Parcel round trip, that equal
 * values have equal hash codes, and that changing the maximum width, the audio language list or a
 * selection override breaks equality. The params helper fills the long constructor with distinct
 * numbers and a mix of flags, so a field written or read in the wrong place shows up as a
 * mismatch.
 */
package app.media.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import android.os.Parcel;
import android.util.SparseArray;
import android.util.SparseBooleanArray;

import com.google.android.gms.internal.ads.xo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Collections;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class TrackSelectionParametersTest {

    private static TrackSelectionParameters params(int maxWidth, xo<String> audio, SelectionOverride o) {
        // One override map under key 1 and one key set in the SparseBooleanArray, so both sparse
        // collections are written and read with real content.
        SparseArray<Map<TrackGroup, SelectionOverride>> overrides = new SparseArray<>();
        overrides.put(1, Collections.singletonMap(new TrackGroup("a", "b"), o));
        SparseBooleanArray keys = new SparseBooleanArray();
        keys.put(3, true);
        return new TrackSelectionParameters(maxWidth, 1, 2, 3, 4, 5, 6, 7, true, false, true, 8, 9, true,
                xo.n(Arrays.asList("video/avc")), audio, 10, 11, 12, true, false, true, false,
                xo.n(Arrays.asList("fr")), xo.n(Collections.<String>emptyList()), 13, true, 14,
                false, true, false, true, false, overrides, keys);
    }

    private static TrackSelectionParameters roundTrip(TrackSelectionParameters params) {
        Parcel parcel = Parcel.obtain();
        params.writeToParcel(parcel, 0);
        // Writing leaves the position at the end of the data; rewinding to 0 is needed so the
        // CREATOR reads from the first field.
        parcel.setDataPosition(0);
        return TrackSelectionParameters.CREATOR.createFromParcel(parcel);
    }

    @Test
    public void parcelRoundTripAndEquality() {
        // The defaults must survive the same round trip as a fully filled instance.
        assertEquals(TrackSelectionParameters.DEFAULT, roundTrip(TrackSelectionParameters.DEFAULT));
        xo<String> audio = xo.n(Arrays.asList("en", "de"));
        SelectionOverride o = new SelectionOverride(0, 1, 2);
        TrackSelectionParameters params = params(720, audio, o);
        TrackSelectionParameters back = roundTrip(params);
        assertEquals(params, back);
        assertEquals(params.hashCode(), back.hashCode());
        assertNotEquals(params, params(721, audio, o));
        assertNotEquals(params, params(720, xo.n(Arrays.asList("en")), o));
        // An override with different track indexes is enough to make the parameters unequal.
        assertNotEquals(params, params(720, audio, new SelectionOverride(0, 2)));
    }
}
