/*
 * Immutable gift entry that pairs a gift id, the sending user's info and a count, mapped from JSON
 * by Gson. It is parcelled as a string, a nested UserInfo record, then an int. The creator reads
 * the same three pieces in that order and hands the middle one to UserInfo.CREATOR.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.Objects;

public final class GiftRecord implements Parcelable {
    public static final Parcelable.Creator<GiftRecord> CREATOR = new GiftRecordCreator();

    @SerializedName("gift_id")
    public final String giftId;
    @SerializedName("sender_user_info")
    public final UserInfo senderUserInfo;
    @SerializedName("num")
    public final int num;

    public GiftRecord(String giftId, UserInfo senderUserInfo, int num) {
        this.giftId = giftId;
        this.senderUserInfo = senderUserInfo;
        this.num = num;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object other) {
        if (this != other) {
            return other instanceof GiftRecord && Objects.equals(this.giftId, ((GiftRecord)other).giftId) && Objects.equals(this.senderUserInfo, ((GiftRecord)other).senderUserInfo) && this.num == ((GiftRecord)other).num;
        }
        return true;
    }

    @Override
    public int hashCode() {
        int result = (this.giftId != null ? this.giftId.hashCode() : 0) * 31;
        UserInfo sender = this.senderUserInfo;
        // Example: giftId null, senderUserInfo null and num 2 give (0*31 + 0)*31 + 2 = 2.
        return (result + (sender != null ? sender.hashCode() : 0)) * 31 + this.num;
    }

    public String toString() {
        return "GiftRecord(giftId=" + this.giftId + ", senderUserInfo=" + this.senderUserInfo + ", num=" + this.num + ")";
    }

    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(this.giftId);
        // The sender is written with no presence flag, so the creator always reads a UserInfo
        // record at this position.
        this.senderUserInfo.writeToParcel(parcel, 0);
        parcel.writeInt(this.num);
    }

    public static final class GiftRecordCreator implements Creator {
        public Object createFromParcel(Parcel in) {
            // Arguments evaluate left to right, so giftId, the sender and num are read in the
            // writer's order.
            return new GiftRecord(in.readString(), (UserInfo)UserInfo.CREATOR.createFromParcel(in), in.readInt());
        }

        public Object[] newArray(int size) {
            return new GiftRecord[size];
        }
    }
}
