/*
 * Holds the id and three URLs of one album picture, read by Gson from the annotated keys. It is
 * parcelled as a long followed by three strings, and PhotoCreator reads them back in the same
 * order.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * One picture of a user's album, in three sizes.
 */
public final class Photo implements Parcelable {
    public static final Parcelable.Creator<Photo> CREATOR = new PhotoCreator();

    @SerializedName("id")
    public final long id;
    @SerializedName("small_url")
    public final String smallUrl;
    @SerializedName("middle_url")
    public final String middleUrl;
    @SerializedName("big_url")
    public final String bigUrl;

    public Photo(long id, String smallUrl, String middleUrl, String bigUrl) {
        this.id = id;
        this.smallUrl = smallUrl;
        this.middleUrl = middleUrl;
        this.bigUrl = bigUrl;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // The long goes first; changing this order without changing createFromParcel would misread
        // every later value.
        parcel.writeLong(id);
        parcel.writeString(smallUrl);
        parcel.writeString(middleUrl);
        parcel.writeString(bigUrl);
    }

    public static final class PhotoCreator implements Parcelable.Creator<Photo> {
        @Override
        public Photo createFromParcel(Parcel in) {
            // Arguments evaluate left to right, matching the write order: id, small, middle, big.
            return new Photo(in.readLong(), in.readString(), in.readString(), in.readString());
        }

        @Override
        public Photo[] newArray(int size) {
            return new Photo[size];
        }
    }
}
