package app.ads.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.Intrinsics;

/**
 * Advertising entry as delivered by the server.
 */
public final class Advertising implements Parcelable {
    public static final Parcelable.Creator<Advertising> CREATOR = new AdvertisingCreator();
    @SerializedName("sn")
    public final String serialNumber;
    @SerializedName("image_url")
    public final String adImageUrl;
    @SerializedName("click_url")
    public final String clickUrl;
    @SerializedName("type")
    public final String type;
    @SerializedName("image_height")
    public final Integer imageHeight;
    @SerializedName("image_width")
    public final Integer imageWidth;

    public Advertising(String serialNumber, String adImageUrl, String clickUrl, String type, Integer imageHeight,
            Integer imageWidth) {
        this.serialNumber = serialNumber;
        this.adImageUrl = adImageUrl;
        this.clickUrl = clickUrl;
        this.type = type;
        this.imageHeight = imageHeight;
        this.imageWidth = imageWidth;
    }

    public Advertising() {
        this(null, null, null, null, 0, 0);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object o) {
        if (this != o) {
            if (o instanceof Advertising) {
                Advertising other = (Advertising) o;
                if (Intrinsics.areEqual(serialNumber, other.serialNumber) && Intrinsics.areEqual(adImageUrl, other.adImageUrl)
                        && Intrinsics.areEqual(clickUrl, other.clickUrl) && Intrinsics.areEqual(type, other.type)
                        && Intrinsics.areEqual(imageHeight, other.imageHeight) && Intrinsics.areEqual(imageWidth, other.imageWidth)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        int result = (serialNumber != null ? serialNumber.hashCode() : 0) * 31;
        result = (result + (adImageUrl != null ? adImageUrl.hashCode() : 0)) * 31;
        result = (result + (clickUrl != null ? clickUrl.hashCode() : 0)) * 31;
        result = (result + (type != null ? type.hashCode() : 0)) * 31;
        result = (result + (imageHeight != null ? imageHeight.hashCode() : 0)) * 31;
        return result + (imageWidth != null ? imageWidth.hashCode() : 0);
    }

    @Override
    public String toString() {
        return new StringBuilder("Advertising(sn=").append(serialNumber).append(", adImageUrl=").append(adImageUrl)
                .append(", clickUrl=").append(clickUrl).append(", type=").append(type).append(", imageHeight=")
                .append(imageHeight).append(", imageWidth=").append(imageWidth).append(")").toString();
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        Intrinsics.checkNotNullParameter(parcel, "parcel");
        parcel.writeString(serialNumber);
        parcel.writeString(adImageUrl);
        parcel.writeString(clickUrl);
        parcel.writeString(type);
        // a leading 1/0 marks whether the nullable value follows
        if (imageHeight != null) {
            parcel.writeInt(1);
            parcel.writeInt(imageHeight);
        } else {
            parcel.writeInt(0);
        }
        if (imageWidth != null) {
            parcel.writeInt(1);
            parcel.writeInt(imageWidth);
        } else {
            parcel.writeInt(0);
        }
    }

    public static final class AdvertisingCreator implements Parcelable.Creator {
        @Override
        public Object createFromParcel(Parcel parcel) {
            Intrinsics.checkNotNullParameter(parcel, "in");
            return new Advertising(parcel.readString(), parcel.readString(), parcel.readString(),
                    parcel.readString(),
                    parcel.readInt() != 0 ? Integer.valueOf(parcel.readInt()) : null,
                    parcel.readInt() != 0 ? Integer.valueOf(parcel.readInt()) : null);
        }

        @Override
        public Object[] newArray(int size) {
            return new Advertising[size];
        }
    }
}
