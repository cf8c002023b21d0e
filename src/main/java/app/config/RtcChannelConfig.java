/*
 * Carries one int price, filled by Gson from "price" and passed through a Parcel as a single int;
 * CREATOR rebuilds it from that int, so the read and the write must stay in step.
 */
package app.config;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * One call channel (audio or video): its price in coins per minute.
 */
public final class RtcChannelConfig implements Parcelable {
    public static final Parcelable.Creator<RtcChannelConfig> CREATOR = new Parcelable.Creator<RtcChannelConfig>() {
        @Override
        public RtcChannelConfig createFromParcel(Parcel in) {
            // Mirrors writeToParcel: one int, nothing else.
            return new RtcChannelConfig(in.readInt());
        }

        @Override
        public RtcChannelConfig[] newArray(int size) {
            return new RtcChannelConfig[size];
        }
    };

    @SerializedName("price")
    public final int price;

    public RtcChannelConfig(int price) {
        this.price = price;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeInt(price);
    }
}
