/*
 * Holds one user id that Gson fills from the "id" key and that crosses a Parcel as a single long;
 * CREATOR reads exactly what writeToParcel writes, so the two must change together.
 */
package app.config;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * The official (customer-service) user, as config/init names it: the "official" part of AppConfig
 * and the shop's "user" (PaymentConfigHolder.config.user).
 */
public final class AppSession implements Parcelable {
    @SerializedName("id")
    public final long id;

    public AppSession(long id) {
        this.id = id;
    }

    public static final Parcelable.Creator<AppSession> CREATOR = new Parcelable.Creator<AppSession>() {
        @Override
        public AppSession createFromParcel(Parcel in) {
            // Reads the long in the position writeToParcel put it; any new field must be read here
            // in the same order it is written.
            return new AppSession(in.readLong());
        }

        @Override
        public AppSession[] newArray(int size) {
            return new AppSession[size];
        }
    };

    @Override
    public int describeContents() {
        // No file descriptors are written, hence 0.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeLong(id);
    }
}
