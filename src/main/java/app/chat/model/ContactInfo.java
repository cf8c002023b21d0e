/*
 * Holds three optional contact strings, for facebook, phone and whatsapp, as an immutable value
 * that Gson fills from the same-named JSON keys and that can be sent through an Android Parcel.
 * The parcel form is just the three strings in that order, with no presence flags, because
 * writeString and readString carry null themselves.
 */
package app.chat.model;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.Intrinsics;

import android.os.Parcel;
import android.os.Parcelable;



public final class ContactInfo implements Parcelable {
    public static final Parcelable.Creator<ContactInfo> CREATOR = new ContactInfoCreator();
    @SerializedName("facebook")
    public final String facebook;
    @SerializedName("phone")
    public final String phone;
    @SerializedName("whatsapp")
    public final String whatsapp;


    public ContactInfo(String facebook, String phone, String whatsapp) {
        this.facebook = facebook;
        this.phone = phone;
        this.whatsapp = whatsapp;
    }

    @Override public int describeContents() {
        return 0;
    }

    @Override public boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof ContactInfo) {
                ContactInfo contactInfo = (ContactInfo) obj;
                if (Intrinsics.areEqual(this.facebook, contactInfo.facebook) && Intrinsics.areEqual(this.phone, contactInfo.phone) && Intrinsics.areEqual(
                        this.whatsapp, contactInfo.whatsapp)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    /**
     * Combines facebook, phone and whatsapp in that order, multiplying by 31 between steps. A null
     * string adds 0, so an instance with all three null hashes to 0.
     */
    @Override public int hashCode() {
        String facebook = this.facebook;
        int i = 0;
        int hashCode = (facebook != null ? facebook.hashCode() : 0) * 31;
        String phone = this.phone;
        int hashCode2 = (hashCode + (phone != null ? phone.hashCode() : 0)) * 31;
        String whatsapp = this.whatsapp;
        if (whatsapp != null) {
            i = whatsapp.hashCode();
        }
        return hashCode2 + i;
    }

    @Override public String toString() {
        StringBuilder p = new StringBuilder("ContactInfo(facebook=");
        p.append(this.facebook);
        p.append(", phone=");
        p.append(this.phone);
        p.append(", whatsapp=");
        p.append(this.whatsapp);
        p.append(")");
        return p.toString();
    }

    /**
     * This order must match the three readString calls in the creator; swapping two writes would
     * swap those fields on read.
     */
    @Override public void writeToParcel(Parcel parcel, int i) {
        Intrinsics.checkNotNullParameter(parcel, "parcel");
        parcel.writeString(this.facebook);
        parcel.writeString(this.phone);
        parcel.writeString(this.whatsapp);
    }

    public static final class ContactInfoCreator implements Parcelable.Creator {
        @Override public Object createFromParcel(Parcel parcel) {
            Intrinsics.checkNotNullParameter(parcel, "in");
            // Arguments evaluate left to right, so the first string read becomes facebook, then
            // phone, then whatsapp.
            return new ContactInfo(parcel.readString(), parcel.readString(), parcel.readString());
        }

        @Override public Object[] newArray(int i) {
            return new ContactInfo[i];
        }
    }
}
