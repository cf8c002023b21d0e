/*
 * Holds one charge-history entry, which Gson reads from the JSON keys in the annotations and which
 * is passed between components as a Parcelable. writeToParcel writes the six strings in field
 * order, and ChargeInfoCreator reads them back in that same order into the constructor, so the two
 * must change together.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * One purchase in the charge history; every field is display text.
 */
public final class ChargeInfo implements Parcelable {
    /**
     * Parcelable needs a static CREATOR field; here it is an instance of the nested creator.
     */
    public static final Parcelable.Creator<ChargeInfo> CREATOR = new ChargeInfoCreator();

    @SerializedName("id")
    public final String id;
    @SerializedName("desc")
    public final String desc;
    @SerializedName("time1")
    public final String time1;
    @SerializedName("time2")
    public final String time2;
    @SerializedName("money")
    public final String money;
    @SerializedName("type")
    public final String type;

    public ChargeInfo(String id, String desc, String time1, String time2, String money, String type) {
        this.id = id;
        this.desc = desc;
        this.time1 = time1;
        this.time2 = time2;
        this.money = money;
        this.type = type;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // Order: id, desc, time1, time2, money, type. createFromParcel relies on exactly this
        // sequence.
        parcel.writeString(id);
        parcel.writeString(desc);
        parcel.writeString(time1);
        parcel.writeString(time2);
        parcel.writeString(money);
        parcel.writeString(type);
    }

    public static final class ChargeInfoCreator implements Parcelable.Creator<ChargeInfo> {
        @Override
        public ChargeInfo createFromParcel(Parcel in) {
            // Java evaluates arguments left to right, so the first readString becomes id, the
            // second desc, and so on, matching the write order.
            return new ChargeInfo(in.readString(), in.readString(), in.readString(), in.readString(),
                    in.readString(), in.readString());
        }

        @Override
        public ChargeInfo[] newArray(int size) {
            return new ChargeInfo[size];
        }
    }
}
