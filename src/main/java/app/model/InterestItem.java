/*
 * Wraps one interest name, filled by Gson from the name key. It is parcelled as a single string
 * that InterestItemCreator reads back into the constructor.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * One entry of a user's interest_list.
 */
public final class InterestItem implements Parcelable {
    public static final Parcelable.Creator<InterestItem> CREATOR = new InterestItemCreator();

    @SerializedName("name")
    public final String name;

    public InterestItem(String name) {
        this.name = name;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // The only value written, so createFromParcel must read exactly one string to stay in
        // step.
        parcel.writeString(name);
    }

    public static final class InterestItemCreator implements Parcelable.Creator<InterestItem> {
        @Override
        public InterestItem createFromParcel(Parcel in) {
            return new InterestItem(in.readString());
        }

        @Override
        public InterestItem[] newArray(int size) {
            return new InterestItem[size];
        }
    }
}
