/*
 * Wraps one string that Gson reads from JSON and passes it between Android components as a Parcel.
 * equals and hashCode are based on that string alone.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.Intrinsics;

public final class UploadFileResp implements Parcelable {
    public static final Parcelable.Creator<UploadFileResp> CREATOR = new Creator();
    @SerializedName("path")
    public final String path;

    public UploadFileResp(String path) {
        this.path = path;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object o) {
        if (this != o) {
            if (o instanceof UploadFileResp) {
                UploadFileResp other = (UploadFileResp) o;
                // Intrinsics.areEqual is null-safe, so two instances whose paths are both null
                // compare equal.
                if (Intrinsics.areEqual(path, other.path)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        String path = this.path;
        // A null path hashes to 0, so equal objects, including both-null ones, always get the same
        // hash.
        return path != null ? path.hashCode() : 0;
    }

    @Override
    public String toString() {
        return new StringBuilder("UploadFileResp(path=").append(path).append(")").toString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(path);
    }

    public static final class Creator implements Parcelable.Creator {
        @Override
        public Object createFromParcel(Parcel in) {
            // Reads back the single string written by writeToParcel. A null written there comes
            // back as null.
            return new UploadFileResp(in.readString());
        }

        @Override
        public Object[] newArray(int size) {
            return new UploadFileResp[size];
        }
    }
}
