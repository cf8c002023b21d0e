/*
 * Immutable reply to a device-registration request, carrying a user id, two strings and a creation
 * flag. Gson maps the named JSON keys onto the fields. Parcel transfer goes through writeToParcel
 * and the nested Creator, which must agree on field order and types. equals and hashCode cover the
 * same four fields, so they stay consistent with each other.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.Intrinsics;

public final class RegisterDeviceResp implements Parcelable {
    public static final Parcelable.Creator<RegisterDeviceResp> CREATOR = new Creator();
    @SerializedName("user_id")
    public final long userId;
    @SerializedName("auth_code")
    public final String authCode;
    @SerializedName("country_code")
    public final String countryCode;
    @SerializedName("is_create")
    public final boolean isCreate;

    public RegisterDeviceResp(long userId, String authCode, String countryCode, boolean isCreate) {
        this.userId = userId;
        this.authCode = authCode;
        this.countryCode = countryCode;
        this.isCreate = isCreate;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object o) {
        if (this != o) {
            if (o instanceof RegisterDeviceResp) {
                RegisterDeviceResp other = (RegisterDeviceResp) o;
                // Strings are compared with Intrinsics.areEqual. It treats two nulls as equal and
                // never calls equals on a null field.
                if (userId == other.userId && Intrinsics.areEqual(authCode, other.authCode)
                        && Intrinsics.areEqual(countryCode, other.countryCode) && isCreate == other.isCreate) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        int hash = Long.hashCode(userId) * 31;
        String authCode = this.authCode;
        int withAuthCode = (hash + (authCode != null ? authCode.hashCode() : 0)) * 31;
        String countryCode = this.countryCode;
        int withCountryCode = (withAuthCode + (countryCode != null ? countryCode.hashCode() : 0)) * 31;
        int isCreate = this.isCreate ? 1 : 0;
        // The ternary yields 1 for true and 0 for false. For example, userId 2, both strings null
        // and isCreate true give 2*31=62, then 62*31=1922, then 1922*31=59582, plus 1 = 59583.
        return withCountryCode + (isCreate != 0 ? 1 : isCreate);
    }

    @Override
    public String toString() {
        return new StringBuilder("RegisterDeviceResp(userId=").append(userId).append(", authCode=").append(authCode)
                .append(", countryCode=").append(countryCode).append(", isCreate=").append(isCreate).append(")").toString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(userId);
        dest.writeString(authCode);
        dest.writeString(countryCode);
        // The flag is stored in the Parcel as an int. createFromParcel reads it back with != 0, so
        // any nonzero int becomes true.
        dest.writeInt(isCreate ? 1 : 0);
    }

    public static final class Creator implements Parcelable.Creator {
        @Override
        public Object createFromParcel(Parcel in) {
            RegisterDeviceResp resp;
            // The reads follow the exact order of writeToParcel: long, string, string, int.
            // Swapping the two string reads would silently exchange authCode and countryCode.
            resp = new RegisterDeviceResp(in.readLong(), in.readString(), in.readString(), in.readInt() != 0);
            return resp;
        }

        @Override
        public Object[] newArray(int size) {
            return new RegisterDeviceResp[size];
        }
    }
}
