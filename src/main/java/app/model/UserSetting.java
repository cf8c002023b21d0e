/*
 * Immutable per-user settings: a user id, video and voice prices, and two enable flags, mapped
 * from JSON by Gson. They are parcelled as a long, two ints and two 1-or-0 ints. The creator reads
 * the five values back in that order, so the writer and the reader must change together.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public final class UserSetting implements Parcelable {
    public static final Parcelable.Creator<UserSetting> CREATOR = new UserSettingCreator();

    @SerializedName("user_id")
    public final long userId;
    @SerializedName("video_price")
    public final int videoPrice;
    @SerializedName("voice_price")
    public final int voicePrice;
    @SerializedName("is_messenger_enabled")
    public final boolean messengerEnabled;
    @SerializedName("is_match_local_enabled")
    public final boolean matchLocalEnabled;

    public UserSetting(long userId, int videoPrice, int voicePrice, boolean messengerEnabled, boolean matchLocalEnabled) {
        this.userId = userId;
        this.videoPrice = videoPrice;
        this.voicePrice = voicePrice;
        this.messengerEnabled = messengerEnabled;
        this.matchLocalEnabled = matchLocalEnabled;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object other) {
        if (this != other) {
            return other instanceof UserSetting && this.userId == ((UserSetting)other).userId && this.videoPrice == ((UserSetting)other).videoPrice && this.voicePrice == ((UserSetting)other).voicePrice && this.messengerEnabled == ((UserSetting)other).messengerEnabled && this.matchLocalEnabled == ((UserSetting)other).matchLocalEnabled;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Long.hashCode folds the 64-bit id into 32 bits by XORing its high and low halves, and
        // the result starts the 31-multiplier chain.
        int userIdHash = Long.hashCode(this.userId);
        // Example: userId 7, videoPrice 10, voicePrice 5 and both flags false give ((7*31 + 10)*31
        // + 5)*31 = 218302, then 218302*31 + 0 = 6767362 as the final result.
        int result = ((userIdHash * 31 + this.videoPrice) * 31 + this.voicePrice) * 31;
        byte flag = this.messengerEnabled ? (byte)1 : 0;
        result = (result + flag) * 31;
        flag = this.matchLocalEnabled ? (byte)1 : 0;
        return result + flag;
    }

    public String toString() {
        return "UserSetting(userId=" + this.userId + ", videoPrice=" + this.videoPrice + ", voicePrice=" + this.voicePrice + ", messengerEnable=" + this.messengerEnabled + ", matchLocalEnable=" + this.matchLocalEnabled + ")";
    }

    public void writeToParcel(Parcel parcel, int flags) {
        // The id goes out as a long, so the creator must read it with readLong before the ints
        // that follow.
        parcel.writeLong(this.userId);
        parcel.writeInt(this.videoPrice);
        parcel.writeInt(this.voicePrice);
        parcel.writeInt(this.messengerEnabled ? 1 : 0);
        parcel.writeInt(this.matchLocalEnabled ? 1 : 0);
    }

    public static final class UserSettingCreator implements Creator {
        public Object createFromParcel(Parcel in) {
            // Arguments evaluate left to right, giving userId, videoPrice, voicePrice,
            // messengerEnabled and matchLocalEnabled; any non-zero flag int reads back as true.
            return new UserSetting(in.readLong(), in.readInt(), in.readInt(), in.readInt() != 0, in.readInt() != 0);
        }

        public Object[] newArray(int size) {
            return new UserSetting[size];
        }
    }
}
