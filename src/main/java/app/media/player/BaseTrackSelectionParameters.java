/*
 * Holds six preference values, built either from arguments or by reading a Parcel in exactly the
 * order writeToParcel writes them: audio language list, audio role flags, text language list, text
 * role flags, the undetermined-text flag as an int, then disabled text flags. equals and hashCode
 * both cover all six fields, so instances built from equal values compare equal and hash alike.
 */
package app.media.player;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.Nullable;

import com.google.android.gms.internal.ads.xo;

import java.util.ArrayList;
import java.util.List;

/**
 * Audio and text preferences shared by all track selection parameters. writeToParcel and the
 * Parcel constructor keep the same field order, which subclasses continue after.
 */
public class BaseTrackSelectionParameters implements Parcelable {
    public final xo<String> audioLanguages;
    public final int audioRoleFlags;
    public final xo<String> textLanguages;
    public final int textRoleFlags;
    public final boolean selectUndeterminedText;
    public final int disabledTextFlags;

    public BaseTrackSelectionParameters(
            xo<String> audioLanguages,
            int audioRoleFlags,
            xo<String> textLanguages,
            int textRoleFlags,
            boolean selectUndeterminedText,
            int disabledTextFlags) {
        this.audioLanguages = audioLanguages;
        this.audioRoleFlags = audioRoleFlags;
        this.textLanguages = textLanguages;
        this.textRoleFlags = textRoleFlags;
        this.selectUndeterminedText = selectUndeterminedText;
        this.disabledTextFlags = disabledTextFlags;
    }

    public BaseTrackSelectionParameters(Parcel in) {
        List<String> audioLanguages = new ArrayList<>();
        // The list holds only strings, which need no class loader, so null is passed; the result
        // is then handed to xo.n.
        in.readList(audioLanguages, null);
        this.audioLanguages = xo.n(audioLanguages);
        audioRoleFlags = in.readInt();
        List<String> textLanguages = new ArrayList<>();
        in.readList(textLanguages, null);
        this.textLanguages = xo.n(textLanguages);
        textRoleFlags = in.readInt();
        // Any nonzero int reads as true, though writeToParcel only ever writes 1 or 0.
        selectUndeterminedText = in.readInt() != 0;
        disabledTextFlags = in.readInt();
    }

    @Override
    public boolean equals(@Nullable Object obj) {
        if (this == obj) {
            return true;
        }
        // Because getClass is compared, a subclass instance never equals a plain
        // BaseTrackSelectionParameters, even when these six fields match.
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        BaseTrackSelectionParameters other = (BaseTrackSelectionParameters) obj;
        // The language lists are compared by content.
        return audioLanguages.equals(other.audioLanguages)
                && audioRoleFlags == other.audioRoleFlags
                && textLanguages.equals(other.textLanguages)
                && textRoleFlags == other.textRoleFlags
                && selectUndeterminedText == other.selectUndeterminedText
                && disabledTextFlags == other.disabledTextFlags;
    }

    @Override
    public int hashCode() {
        // Each step multiplies by 31 and adds the next field, so order counts: audioRoleFlags 1
        // with textRoleFlags 0 hashes differently from the reverse.
        int result = 1;
        result = 31 * result + audioLanguages.hashCode();
        result = 31 * result + audioRoleFlags;
        result = 31 * result + textLanguages.hashCode();
        result = 31 * result + textRoleFlags;
        result = 31 * result + (selectUndeterminedText ? 1 : 0);
        result = 31 * result + disabledTextFlags;
        return result;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Changing this order, or adding a field, must be mirrored in the Parcel constructor, and
        // in the fields subclasses write after these.
        dest.writeList(audioLanguages);
        dest.writeInt(audioRoleFlags);
        dest.writeList(textLanguages);
        dest.writeInt(textRoleFlags);
        dest.writeInt(selectUndeterminedText ? 1 : 0);
        dest.writeInt(disabledTextFlags);
    }
}
