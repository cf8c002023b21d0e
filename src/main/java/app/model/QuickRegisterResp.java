/*
 * Immutable holder for a quick-registration reply. Gson fills the three fields from the named JSON
 * keys, and the same values travel between Android components as a Parcel. writeToParcel and the
 * nested Creator must handle the fields in the same order (string, long, string), because a Parcel
 * carries no field names. equals and hashCode use the same three fields, so equal replies also
 * hash alike.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.Intrinsics;

public final class QuickRegisterResp implements Parcelable {
    /**
     * Android looks up this static field by name when rebuilding the object from a Parcel, so
     * renaming or removing it breaks unparcelling.
     */
    public static final Parcelable.Creator<QuickRegisterResp> CREATOR = new Creator();
    @SerializedName("password")
    public final String password;
    @SerializedName("user_id")
    public final long userId;
    @SerializedName("sid")
    public final String sid;

    public QuickRegisterResp(String password, long userId, String sid) {
        this.password = password;
        this.userId = userId;
        this.sid = sid;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object o) {
        if (this != o) {
            if (o instanceof QuickRegisterResp) {
                QuickRegisterResp other = (QuickRegisterResp) o;
                if (Intrinsics.areEqual(password, other.password) && userId == other.userId && Intrinsics.areEqual(sid, other.sid)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        String password = this.password;
        // Combines the fields with multiplier 31, with a null string counting as 0. For example, a
        // null password, userId 5 and a null sid give (0*31+5)*31+0 = 155.
        int hash = ((password != null ? password.hashCode() : 0) * 31 + Long.hashCode(userId)) * 31;
        String sid = this.sid;
        return hash + (sid != null ? sid.hashCode() : 0);
    }

    @Override
    public String toString() {
        return new StringBuilder("QuickRegisterResp(password=").append(password).append(", userId=").append(userId)
                .append(", sid=").append(sid).append(")").toString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(password);
        dest.writeLong(userId);
        dest.writeString(sid);
    }

    public static final class Creator implements Parcelable.Creator {
        @Override
        public Object createFromParcel(Parcel in) {
            return new QuickRegisterResp(in.readString(), in.readLong(), in.readString());
        }

        @Override
        public Object[] newArray(int size) {
            return new QuickRegisterResp[size];
        }
    }
}
