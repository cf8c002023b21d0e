/*
 * Immutable bundle of a VIP flag, a coin count, a VIP remaining-info text and a remaining-day
 * count, mapped from JSON by Gson. It is parcelled as int, int, string, int, and the creator reads
 * the four values back in the same order.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.Objects;

public final class UserProps implements Parcelable {
    public static final Parcelable.Creator<UserProps> CREATOR = new UserPropsCreator();

    @SerializedName("vip")
    public final boolean isVip;
    @SerializedName("coin")
    public final int coin;
    @SerializedName("vip_remain_info")
    public final String vipInfo;
    @SerializedName("vip_remain_day")
    public final int vipRemainDay;

    public UserProps(boolean isVip, int coin, String vipInfo, int vipRemainDay) {
        this.isVip = isVip;
        this.coin = coin;
        this.vipInfo = vipInfo;
        this.vipRemainDay = vipRemainDay;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object other) {
        if (this != other) {
            return other instanceof UserProps && this.isVip == ((UserProps)other).isVip && this.coin == ((UserProps)other).coin && Objects.equals(this.vipInfo, ((UserProps)other).vipInfo) && this.vipRemainDay == ((UserProps)other).vipRemainDay;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Example: isVip true, coin 5, vipInfo null and vipRemainDay 2 give ((1*31 + 5)*31 + 0)*31
        // + 2 = 34598.
        byte vipFlag = this.isVip ? (byte)1 : 0;
        int result = (vipFlag * 31 + this.coin) * 31;
        String info = this.vipInfo;
        return (result + (info != null ? info.hashCode() : 0)) * 31 + this.vipRemainDay;
    }

    public String toString() {
        return "UserProps(isVip=" + this.isVip + ", coin=" + this.coin + ", vipInfo=" + this.vipInfo + ", vipRemainDay=" + this.vipRemainDay + ")";
    }

    public void writeToParcel(Parcel parcel, int flags) {
        // The flag is written as 1 or 0, and the creator treats any non-zero int as true.
        parcel.writeInt(this.isVip ? 1 : 0);
        parcel.writeInt(this.coin);
        parcel.writeString(this.vipInfo);
        parcel.writeInt(this.vipRemainDay);
    }

    public static final class UserPropsCreator implements Creator {
        public Object createFromParcel(Parcel in) {
            boolean isVip = in.readInt() != 0;
            int coin = in.readInt();
            // Separate locals fix the read order; the last readInt supplies vipRemainDay as the
            // final constructor argument.
            String vipInfo = in.readString();
            return new UserProps(isVip, coin, vipInfo, in.readInt());
        }

        public Object[] newArray(int size) {
            return new UserProps[size];
        }
    }
}
