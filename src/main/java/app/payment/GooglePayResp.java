/*
 * Gson-mapped payment reply carrying a required success flag and an optional repeat flag. It can
 * also be passed between Android components as a Parcelable. writeToParcel writes the parcel
 * layout and ParcelCreator reads it back in the same order, so the two must change together.
 */
package app.payment;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.Intrinsics;

import android.os.Parcel;
import android.os.Parcelable;

public final class GooglePayResp implements Parcelable {

    public static final Parcelable.Creator<GooglePayResp> CREATOR;

    @SerializedName("repeat")
    public final Boolean repeat;
    @SerializedName("success")
    public final boolean success;

    /**
     * Gives success false and repeat null, so an instance built without data reports failure and
     * has no repeat value.
     */
    public GooglePayResp() {
        this.success = false;
        this.repeat = null;
    }

    public GooglePayResp(boolean success, Boolean repeat) {
        this.success = success;
        this.repeat = repeat;
    }

    public int describeContents() {
        return 0;
    }

    public boolean equals(Object o) {
        if (this != o) {
            if (o instanceof GooglePayResp) {
                GooglePayResp other = (GooglePayResp)o;
                if (this.success == other.success && Intrinsics.areEqual(this.repeat, other.repeat)) {
                    return true;
                }
            }

            return false;
        } else {
            return true;
        }
    }

    public int hashCode() {
        int successHash = this.success ? 1 : 0;
        Boolean repeatValue = this.repeat;
        return successHash * 31 + (repeatValue != null ? repeatValue.hashCode() : 0);
    }

    public String toString() {
        return "GooglePayResp(success=" + this.success + ", repeat=" + this.repeat + ")";
    }

    public void writeToParcel(Parcel parcel, int flags) {
        Intrinsics.checkNotNullParameter(parcel, "parcel");
        // Booleans are written as ints: 1 for true and 0 for false.
        parcel.writeInt(this.success ? 1 : 0);
        Boolean repeatValue = this.repeat;
        int repeatInt;
        // A presence flag precedes the nullable value
        if (repeatValue != null) {
            parcel.writeInt(1);
            repeatInt = repeatValue ? 1 : 0;
        } else {
            // For null, this 0 is the presence flag itself and no value follows. So success=true
            // with repeat=null writes 1,0, while repeat=false writes 1,1,0.
            repeatInt = 0;
        }

        parcel.writeInt(repeatInt);
    }

    public static final class ParcelCreator implements Creator {
        public GooglePayResp createFromParcel(Parcel in) {

            Intrinsics.checkNotNullParameter(in, "in");
            boolean success = in.readInt() != 0;
            Boolean repeat = null;

            // The value is read only when the flag is nonzero, mirroring writeToParcel; reading it
            // unconditionally would consume data that belongs after this object.
            if (in.readInt() != 0) {
                repeat = in.readInt() != 0;
            }

            return new GooglePayResp(success, repeat);
        }

        public GooglePayResp[] newArray(int size) {
            return new GooglePayResp[size];
        }
    }

    static {
        ParcelCreator creator = new ParcelCreator();
        CREATOR = creator;
    }
}
