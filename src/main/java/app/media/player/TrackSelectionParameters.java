/*
 * Holds track-selection limits and preferences for video, audio and text in final fields, passing
 * six audio and text arguments on to BaseTrackSelectionParameters. DEFAULT gives unbounded maxima,
 * zero minima and empty lists. equals checks the base class, every field and the two sparse arrays
 * through helpers, while hashCode covers every field but those sparse arrays. The class is
 * Parcelable: writeToParcel and the Parcel constructor walk the base class and then the fields in
 * one shared order, sending booleans as ints and the override maps as counts followed by entries.
 */
package app.media.player;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.SparseArray;
import android.util.SparseBooleanArray;

import androidx.annotation.Nullable;

import com.google.android.gms.internal.ads.xo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public final class TrackSelectionParameters extends BaseTrackSelectionParameters {

    /**
     * Baseline instance: every maximum is Integer.MAX_VALUE, every minimum 0 and every list empty,
     * with no overrides and no disabled renderers.
     */
    public static final TrackSelectionParameters DEFAULT;

    static {
        // Both locals hold the same ArrayBackedList.EMPTY; emptyList fills the audio and text
        // language slots and secondEmptyList the preferred video MIME type and preferred text
        // language slots.
        xo emptyList = ArrayBackedList.EMPTY;
        xo secondEmptyList = ArrayBackedList.EMPTY;
        // Arguments follow the constructor's order, not the field order: after the fourteenth come
        // preferredVideoMimeTypes, audioLanguages, audioRoleFlags 0, then Integer.MAX_VALUE for
        // both preferred role flags. Among the trailing booleans, forceHighestSupportedBitrate and
        // disabledTrackTypes are true.
        DEFAULT = new TrackSelectionParameters(
                Integer.MAX_VALUE,
                Integer.MAX_VALUE,
                Integer.MAX_VALUE,
                Integer.MAX_VALUE,
                0,
                0,
                0,
                0,
                true,
                false,
                true,
                Integer.MAX_VALUE,
                Integer.MAX_VALUE,
                true,
                secondEmptyList,
                emptyList, 0,
                Integer.MAX_VALUE,
                Integer.MAX_VALUE,
                true,
                false,
                false,
                false,
                secondEmptyList,
                emptyList,
                0, false, 0,
                false, false, true,
                false,
                true,
                new SparseArray<>(),
                new SparseBooleanArray());
    }

    /**
     * Parcelable requires this static CREATOR field; Android looks it up to rebuild instances when
     * unparcelling.
     */
    public static final Parcelable.Creator<TrackSelectionParameters> CREATOR =
            new TrackSelectionParametersCreator();

    /**
     * Video limits; in DEFAULT the maxima are Integer.MAX_VALUE and the minima 0.
     */
    public final int maxVideoWidth;
    public final int maxVideoHeight;
    public final int maxVideoFrameRate;
    public final int maxVideoBitrate;
    public final int minVideoWidth;
    public final int minVideoHeight;
    public final int minVideoFrameRate;
    public final int minVideoBitrate;
    public final boolean viewportOrientationMayChange;
    public final boolean exceedVideoConstraintsIfNecessary;
    public final boolean allowVideoMixedMimeTypeAdaptiveness;
    public final int maxAudioChannelCount;
    public final int maxAudioBitrate;
    public final boolean exceedAudioConstraintsIfNecessary;
    /**
     * Compared and hashed through the list's own equals and hashCode, and parcelled with
     * writeList.
     */
    public final xo<String> preferredVideoMimeTypes;
    public final int preferredVideoRoleFlags;
    public final int preferredAudioRoleFlags;
    public final boolean allowAudioMixedMimeTypeAdaptiveness;
    public final boolean allowAudioMixedChannelCountAdaptiveness;
    public final boolean allowAudioMixedSampleRateAdaptiveness;
    public final boolean preferredAudioLanguages;
    public final xo<String> preferredTextLanguages;
    public final boolean selectUndeterminedTextLanguage;
    public final boolean forceLowestBitrate;
    public final boolean forceHighestSupportedBitrate;
    public final boolean allowMultipleAdaptiveSelection;
    public final boolean disabledTrackTypes;
    /**
     * Per renderer index, a map from TrackGroup to its SelectionOverride; compared entry by entry
     * in equals but left out of hashCode.
     */
    public final SparseArray<Map<TrackGroup, SelectionOverride>> selectionOverrides;
    /**
     * Only its keys matter to equals, and it is left out of hashCode.
     */
    public final SparseBooleanArray rendererDisabledFlags;

    /**
     * Six arguments (audioLanguages, audioRoleFlags, textLanguages, textRoleFlags,
     * selectUndeterminedText, disabledTextFlags) are not stored here but passed to the base class;
     * every other argument maps one to one onto a field.
     */
    public TrackSelectionParameters(
            int maxVideoWidth,
            int maxVideoHeight,
            int maxVideoFrameRate,
            int maxVideoBitrate,
            int minVideoWidth,
            int minVideoHeight,
            int minVideoFrameRate,
            int minVideoBitrate,
            boolean viewportOrientationMayChange,
            boolean exceedVideoConstraintsIfNecessary,
            boolean allowVideoMixedMimeTypeAdaptiveness,
            int maxAudioChannelCount,
            int maxAudioBitrate,
            boolean exceedAudioConstraintsIfNecessary,
            xo<String> preferredVideoMimeTypes,
            xo<String> audioLanguages,
            int audioRoleFlags,
            int preferredVideoRoleFlags,
            int preferredAudioRoleFlags,
            boolean allowAudioMixedMimeTypeAdaptiveness,
            boolean allowAudioMixedChannelCountAdaptiveness,
            boolean allowAudioMixedSampleRateAdaptiveness,
            boolean preferredAudioLanguages,
            xo<String> preferredTextLanguages,
            xo<String> textLanguages,
            int textRoleFlags,
            boolean selectUndeterminedText,
            int disabledTextFlags,
            boolean selectUndeterminedTextLanguage,
            boolean forceLowestBitrate,
            boolean forceHighestSupportedBitrate,
            boolean allowMultipleAdaptiveSelection,
            boolean disabledTrackTypes,
            SparseArray<Map<TrackGroup, SelectionOverride>> selectionOverrides,
            SparseBooleanArray rendererDisabledFlags) {
        super(audioLanguages, audioRoleFlags, textLanguages,
                textRoleFlags, selectUndeterminedText, disabledTextFlags);
        this.maxVideoWidth = maxVideoWidth;
        this.maxVideoHeight = maxVideoHeight;
        this.maxVideoFrameRate = maxVideoFrameRate;
        this.maxVideoBitrate = maxVideoBitrate;
        this.minVideoWidth = minVideoWidth;
        this.minVideoHeight = minVideoHeight;
        this.minVideoFrameRate = minVideoFrameRate;
        this.minVideoBitrate = minVideoBitrate;
        this.viewportOrientationMayChange = viewportOrientationMayChange;
        this.exceedVideoConstraintsIfNecessary = exceedVideoConstraintsIfNecessary;
        this.allowVideoMixedMimeTypeAdaptiveness = allowVideoMixedMimeTypeAdaptiveness;
        this.maxAudioChannelCount = maxAudioChannelCount;
        this.maxAudioBitrate = maxAudioBitrate;
        this.exceedAudioConstraintsIfNecessary = exceedAudioConstraintsIfNecessary;
        this.preferredVideoMimeTypes = preferredVideoMimeTypes;
        this.preferredVideoRoleFlags = preferredVideoRoleFlags;
        this.preferredAudioRoleFlags = preferredAudioRoleFlags;
        this.allowAudioMixedMimeTypeAdaptiveness = allowAudioMixedMimeTypeAdaptiveness;
        this.allowAudioMixedChannelCountAdaptiveness = allowAudioMixedChannelCountAdaptiveness;
        this.allowAudioMixedSampleRateAdaptiveness = allowAudioMixedSampleRateAdaptiveness;
        this.preferredAudioLanguages = preferredAudioLanguages;
        this.preferredTextLanguages = preferredTextLanguages;
        this.selectUndeterminedTextLanguage = selectUndeterminedTextLanguage;
        this.forceLowestBitrate = forceLowestBitrate;
        this.forceHighestSupportedBitrate = forceHighestSupportedBitrate;
        this.allowMultipleAdaptiveSelection = allowMultipleAdaptiveSelection;
        this.disabledTrackTypes = disabledTrackTypes;
        // The sparse arrays are stored as passed, so DEFAULT's fresh empty ones belong to that
        // instance alone.
        this.selectionOverrides = selectionOverrides;
        this.rendererDisabledFlags = rendererDisabledFlags;
    }

    /**
     * Equal only to another TrackSelectionParameters whose base-class state and every field here
     * match: lists by equals, sparse arrays by the helpers below.
     */
    @Override
    public boolean equals(@Nullable Object obj) {
        if (this == obj) {
            return true;
        }
        // getClass is used instead of instanceof, and null yields false.
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        TrackSelectionParameters other = (TrackSelectionParameters) obj;
        // The scalar checks run before the sparse-array helpers, and && stops at the first
        // mismatch.
        return super.equals(obj)
                && maxVideoWidth == other.maxVideoWidth
                && maxVideoHeight == other.maxVideoHeight
                && maxVideoFrameRate == other.maxVideoFrameRate
                && maxVideoBitrate == other.maxVideoBitrate
                && minVideoWidth == other.minVideoWidth
                && minVideoHeight == other.minVideoHeight
                && minVideoFrameRate == other.minVideoFrameRate
                && minVideoBitrate == other.minVideoBitrate
                && viewportOrientationMayChange == other.viewportOrientationMayChange
                && exceedVideoConstraintsIfNecessary == other.exceedVideoConstraintsIfNecessary
                && allowVideoMixedMimeTypeAdaptiveness == other.allowVideoMixedMimeTypeAdaptiveness
                && exceedAudioConstraintsIfNecessary == other.exceedAudioConstraintsIfNecessary
                && maxAudioChannelCount == other.maxAudioChannelCount
                && maxAudioBitrate == other.maxAudioBitrate
                && preferredVideoMimeTypes.equals(other.preferredVideoMimeTypes)
                && preferredVideoRoleFlags == other.preferredVideoRoleFlags
                && preferredAudioRoleFlags == other.preferredAudioRoleFlags
                && allowAudioMixedMimeTypeAdaptiveness == other.allowAudioMixedMimeTypeAdaptiveness
                && allowAudioMixedChannelCountAdaptiveness == other.allowAudioMixedChannelCountAdaptiveness
                && allowAudioMixedSampleRateAdaptiveness == other.allowAudioMixedSampleRateAdaptiveness
                && preferredAudioLanguages == other.preferredAudioLanguages
                && preferredTextLanguages.equals(other.preferredTextLanguages)
                && selectUndeterminedTextLanguage == other.selectUndeterminedTextLanguage
                && forceLowestBitrate == other.forceLowestBitrate
                && forceHighestSupportedBitrate == other.forceHighestSupportedBitrate
                && allowMultipleAdaptiveSelection == other.allowMultipleAdaptiveSelection
                && disabledTrackTypes == other.disabledTrackTypes
                && areRendererDisabledFlagsEqual(rendererDisabledFlags, other.rendererDisabledFlags)
                && areSelectionOverridesEqual(selectionOverrides, other.selectionOverrides);
    }

    /** Compares only the keys of the two arrays. */
    private static boolean areRendererDisabledFlagsEqual(
            SparseBooleanArray first,
            SparseBooleanArray second) {
        // Equal sizes plus every key of first found in second mean the key sets match, so {3:
        // true} and {3: false} count as equal.
        int count = first.size();
        if (second.size() != count) {
            return false;
        }
        for (int i = 0; i < count; i++) {
            if (second.indexOfKey(first.keyAt(i)) < 0) {
                return false;
            }
        }
        return true;
    }

    /**
     * Equal when both hold the same renderer indices and, for each, areOverridesEqual holds for
     * the two maps.
     */
    private static boolean areSelectionOverridesEqual(
            SparseArray<Map<TrackGroup, SelectionOverride>> first,
            SparseArray<Map<TrackGroup, SelectionOverride>> second) {
        int count = first.size();
        if (second.size() != count) {
            return false;
        }
        for (int indexInFirst = 0; indexInFirst < count; indexInFirst++) {
            // Matched by key lookup, not by position in either array.
            int indexInSecond = second.indexOfKey(first.keyAt(indexInFirst));
            if (indexInSecond < 0
                    || !areOverridesEqual(first.valueAt(indexInFirst), second.valueAt(indexInSecond))) {
                return false;
            }
        }
        return true;
    }

    /**
     * Equal when sizes match and each key of first is in second with a value that Util.areEqual
     * accepts.
     */
    private static boolean areOverridesEqual(
            Map<TrackGroup, SelectionOverride> first,
            Map<TrackGroup, SelectionOverride> second) {
        int size = first.size();
        if (second.size() != size) {
            return false;
        }
        for (Map.Entry<TrackGroup, SelectionOverride> entry : first.entrySet()) {
            TrackGroup trackGroup = entry.getKey();
            // containsKey is checked separately because get returns null both for a missing key
            // and for a key mapped to null.
            if (!second.containsKey(trackGroup) || !Util.areEqual(entry.getValue(), second.get(trackGroup))) {
                return false;
            }
        }
        return true;
    }

    /**
     * Folds the base-class hash and the scalar and list fields with the usual 31 multiplier in a
     * fixed order, booleans adding 1 or 0. Leaving out the two sparse arrays keeps equal objects
     * hashing alike, since equals checks them only on top of every hashed field; any field added
     * here must also be compared in equals.
     */
    @Override
    public int hashCode() {
        int result = super.hashCode();
        result = 31 * result + maxVideoWidth;
        result = 31 * result + maxVideoHeight;
        result = 31 * result + maxVideoFrameRate;
        result = 31 * result + maxVideoBitrate;
        result = 31 * result + minVideoWidth;
        result = 31 * result + minVideoHeight;
        result = 31 * result + minVideoFrameRate;
        result = 31 * result + minVideoBitrate;
        result = 31 * result + (viewportOrientationMayChange ? 1 : 0);
        result = 31 * result + (exceedVideoConstraintsIfNecessary ? 1 : 0);
        result = 31 * result + (allowVideoMixedMimeTypeAdaptiveness ? 1 : 0);
        result = 31 * result + (exceedAudioConstraintsIfNecessary ? 1 : 0);
        result = 31 * result + maxAudioChannelCount;
        result = 31 * result + maxAudioBitrate;
        result = 31 * result + preferredVideoMimeTypes.hashCode();
        result = 31 * result + preferredVideoRoleFlags;
        result = 31 * result + preferredAudioRoleFlags;
        result = 31 * result + (allowAudioMixedMimeTypeAdaptiveness ? 1 : 0);
        result = 31 * result + (allowAudioMixedChannelCountAdaptiveness ? 1 : 0);
        result = 31 * result + (allowAudioMixedSampleRateAdaptiveness ? 1 : 0);
        result = 31 * result + (preferredAudioLanguages ? 1 : 0);
        result = 31 * result + preferredTextLanguages.hashCode();
        result = 31 * result + (selectUndeterminedTextLanguage ? 1 : 0);
        result = 31 * result + (forceLowestBitrate ? 1 : 0);
        result = 31 * result + (forceHighestSupportedBitrate ? 1 : 0);
        result = 31 * result + (allowMultipleAdaptiveSelection ? 1 : 0);
        result = 31 * result + (disabledTrackTypes ? 1 : 0);
        return result;
    }

    // Parcelable implementation.

    @Override
    public int describeContents() {
        // 0 means the parcelled form carries no file descriptors.
        return 0;
    }

    /**
     * Writes the base class first, then every field in the exact order the Parcel constructor
     * reads them; a change here must be mirrored there, or later values land in the wrong fields.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeInt(maxVideoWidth);
        dest.writeInt(maxVideoHeight);
        dest.writeInt(maxVideoFrameRate);
        dest.writeInt(maxVideoBitrate);
        dest.writeInt(minVideoWidth);
        dest.writeInt(minVideoHeight);
        dest.writeInt(minVideoFrameRate);
        dest.writeInt(minVideoBitrate);
        // Booleans go out as 1 or 0 and are read back as != 0.
        dest.writeInt(viewportOrientationMayChange ? 1 : 0);
        dest.writeInt(exceedVideoConstraintsIfNecessary ? 1 : 0);
        dest.writeInt(allowVideoMixedMimeTypeAdaptiveness ? 1 : 0);
        dest.writeInt(maxAudioChannelCount);
        dest.writeInt(maxAudioBitrate);
        dest.writeInt(exceedAudioConstraintsIfNecessary ? 1 : 0);
        // Lists go out with writeList and come back through readList into ArrayLists.
        dest.writeList(preferredVideoMimeTypes);
        dest.writeInt(preferredVideoRoleFlags);
        dest.writeInt(preferredAudioRoleFlags);
        dest.writeInt(allowAudioMixedMimeTypeAdaptiveness ? 1 : 0);
        dest.writeInt(allowAudioMixedChannelCountAdaptiveness ? 1 : 0);
        dest.writeInt(allowAudioMixedSampleRateAdaptiveness ? 1 : 0);
        dest.writeInt(preferredAudioLanguages ? 1 : 0);
        dest.writeList(preferredTextLanguages);
        dest.writeInt(selectUndeterminedTextLanguage ? 1 : 0);
        dest.writeInt(forceLowestBitrate ? 1 : 0);
        dest.writeInt(forceHighestSupportedBitrate ? 1 : 0);
        dest.writeInt(allowMultipleAdaptiveSelection ? 1 : 0);
        dest.writeInt(disabledTrackTypes ? 1 : 0);
        // Overrides are flattened by writeOverridesToParcel; rendererDisabledFlags goes last,
        // matching the final read.
        writeOverridesToParcel(dest, selectionOverrides);
        dest.writeSparseBooleanArray(rendererDisabledFlags);
    }

    /**
     * Reads in writeToParcel's order, starting with the base class.
     */
    public TrackSelectionParameters(Parcel in) {
        super(in);
        maxVideoWidth = in.readInt();
        maxVideoHeight = in.readInt();
        maxVideoFrameRate = in.readInt();
        maxVideoBitrate = in.readInt();
        minVideoWidth = in.readInt();
        minVideoHeight = in.readInt();
        minVideoFrameRate = in.readInt();
        minVideoBitrate = in.readInt();
        viewportOrientationMayChange = in.readInt() != 0;
        exceedVideoConstraintsIfNecessary = in.readInt() != 0;
        allowVideoMixedMimeTypeAdaptiveness = in.readInt() != 0;
        maxAudioChannelCount = in.readInt();
        maxAudioBitrate = in.readInt();
        exceedAudioConstraintsIfNecessary = in.readInt() != 0;
        List<String> preferredVideoMimeTypes = new ArrayList<>();
        // The list holds Strings, which Parcel reads without loading classes, so no class loader
        // is passed.
        in.readList(preferredVideoMimeTypes, null);

        // The read list is passed to xo.n, whose result becomes the field.
        this.preferredVideoMimeTypes = xo.n(preferredVideoMimeTypes);
        preferredVideoRoleFlags = in.readInt();
        preferredAudioRoleFlags = in.readInt();
        allowAudioMixedMimeTypeAdaptiveness = in.readInt() != 0;
        allowAudioMixedChannelCountAdaptiveness = in.readInt() != 0;
        allowAudioMixedSampleRateAdaptiveness = in.readInt() != 0;
        preferredAudioLanguages = in.readInt() != 0;
        List<String> preferredTextLanguages = new ArrayList<>();
        in.readList(preferredTextLanguages, null);
        this.preferredTextLanguages = xo.n(preferredTextLanguages);
        selectUndeterminedTextLanguage = in.readInt() != 0;
        forceLowestBitrate = in.readInt() != 0;
        forceHighestSupportedBitrate = in.readInt() != 0;
        allowMultipleAdaptiveSelection = in.readInt() != 0;
        disabledTrackTypes = in.readInt() != 0;
        // Overrides come before rendererDisabledFlags, as they were written.
        selectionOverrides = readOverridesFromParcel(in);
        rendererDisabledFlags = in.readSparseBooleanArray();
    }

    /**
     * Layout: renderer count, then per renderer its index, its override count and each TrackGroup
     * and SelectionOverride as parcelables; one renderer with two overrides gives 1, the index, 2,
     * then four parcelables.
     */
    private static void writeOverridesToParcel(
            Parcel dest, SparseArray<Map<TrackGroup, SelectionOverride>> selectionOverrides) {
        int renderersWithOverridesCount = selectionOverrides.size();
        dest.writeInt(renderersWithOverridesCount);
        for (int i = 0; i < renderersWithOverridesCount; i++) {
            int rendererIndex = selectionOverrides.keyAt(i);
            Map<TrackGroup, SelectionOverride> overrides = selectionOverrides.valueAt(i);
            int overrideCount = overrides.size();
            dest.writeInt(rendererIndex);
            dest.writeInt(overrideCount);
            for (Map.Entry<TrackGroup, SelectionOverride> override : overrides.entrySet()) {
                dest.writeParcelable(override.getKey(), 0);
                dest.writeParcelable(override.getValue(), 0);
            }
        }
    }

    /**
     * Reverses writeOverridesToParcel, sizing the SparseArray and each HashMap from the counts
     * read.
     */
    private static SparseArray<Map<TrackGroup, SelectionOverride>> readOverridesFromParcel(
            Parcel in) {
        int renderersWithOverridesCount = in.readInt();
        SparseArray<Map<TrackGroup, SelectionOverride>> selectionOverrides =
                new SparseArray<>(renderersWithOverridesCount);
        for (int i = 0; i < renderersWithOverridesCount; i++) {
            int rendererIndex = in.readInt();
            int overrideCount = in.readInt();
            Map<TrackGroup, SelectionOverride> overrides = new HashMap<>(overrideCount);
            for (int j = 0; j < overrideCount; j++) {
                // Each parcelable is read with its own class's loader so its class can be found.
                TrackGroup trackGroup = in.readParcelable(TrackGroup.class.getClassLoader());
                // A null TrackGroup in the parcel throws NullPointerException here, while a null
                // SelectionOverride is stored as is.
                Objects.requireNonNull(trackGroup);
                SelectionOverride override = in.readParcelable(SelectionOverride.class.getClassLoader());
                overrides.put(trackGroup, override);
            }
            selectionOverrides.put(rendererIndex, overrides);
        }
        return selectionOverrides;
    }
}
