package app.config;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The "notify_config" part of AppConfig. No reader of its content exists yet, so it keeps none.
 */
public final class NotifyConfig implements Parcelable {
    public static final Parcelable.Creator<NotifyConfig> CREATOR = new Parcelable.Creator<NotifyConfig>() {
        @Override
        public NotifyConfig createFromParcel(Parcel in) {
            return new NotifyConfig();
        }

        @Override
        public NotifyConfig[] newArray(int size) {
            return new NotifyConfig[size];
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
