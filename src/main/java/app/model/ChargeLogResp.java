/*
 * Holds a list of charge entries read from the JSON key "list" and passes it between Android
 * components as a Parcelable. writeToParcel writes a presence flag, then the size and each entry,
 * and the nested creator reads that same sequence back, so the two must change together. equals
 * and hashCode depend only on that list, and a null list counts as a value of its own.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class ChargeLogResp implements Parcelable {
    public static final Parcelable.Creator<ChargeLogResp> CREATOR = new ChargeLogRespCreator();

    @SerializedName("list")
    public final List<ChargeInfo> history;

    public ChargeLogResp() {
        // Leaves history null; writeToParcel then emits a single 0, and the creator rebuilds such
        // an instance through this same constructor.
        this.history = null;
    }

    public ChargeLogResp(final List<ChargeInfo> history) {
        this.history = history;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof ChargeLogResp) {
                if (Intrinsics.areEqual(this.history, ((ChargeLogResp) other).history)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        List<ChargeInfo> list = this.history;
        // A null history hashes to 0, while an empty list hashes to 1 (List.hashCode of no
        // elements), so the two cases that equals tells apart also get different values.
        return list != null ? list.hashCode() : 0;
    }

    @Override
    public String toString() {
        return "ChargeLogResp(history=" + this.history + ")";
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        List<ChargeInfo> list = this.history;
        if (list != null) {
            parcel.writeInt(1);
            parcel.writeInt(list.size());
            for (ChargeInfo chargeInfo : list) {
                chargeInfo.writeToParcel(parcel, 0);
            }
        } else {
            parcel.writeInt(0);
        }
    }

    public static final class ChargeLogRespCreator implements Creator {
        @Override
        public Object createFromParcel(Parcel in) {
            if (in.readInt() != 0) {
                int count = in.readInt();
                ArrayList<ChargeInfo> history = new ArrayList<>(count);
                while (count != 0) {
                    history.add(ChargeInfo.CREATOR.createFromParcel(in));
                    count--;
                }
                return new ChargeLogResp(history);
            }
            return new ChargeLogResp();
        }

        @Override
        public Object[] newArray(int size) {
            return new ChargeLogResp[size];
        }
    }
}
