package app.config;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The "official" part of AppConfig. No reader of its content exists yet, so it keeps none.
 */
public final class AppSession implements Parcelable {
    public static final Parcelable.Creator<AppSession> CREATOR = new Parcelable.Creator<AppSession>() {
        @Override
        public AppSession createFromParcel(Parcel in) {
            return new AppSession();
        }

        @Override
        public AppSession[] newArray(int size) {
            return new AppSession[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
    }
}
