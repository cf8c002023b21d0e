/*
 * Pairs an optional Contact from the "necessity" key with an optional ContactInfo from the "info"
 * key into one immutable response. Gson can fill it, and Android can pass it in a Parcel. Each
 * field is written as an int presence flag followed by its record when present, necessity first,
 * and the creator reads them back in that order.
 */
package app.chat.model;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.Intrinsics;

import android.os.Parcel;
import android.os.Parcelable;

import app.model.Contact;



public final class CheckPermissionResp implements Parcelable {
    public static final Parcelable.Creator<CheckPermissionResp> CREATOR = new CheckPermissionRespCreator();
    @SerializedName("necessity")
    public final Contact necessity;
    @SerializedName("info")
    public final ContactInfo info;


    public CheckPermissionResp(Contact contact, ContactInfo contactInfo) {
        this.necessity = contact;
        this.info = contactInfo;
    }

    @Override public int describeContents() {
        return 0;
    }

    @Override public boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof CheckPermissionResp) {
                CheckPermissionResp checkPermissionResp = (CheckPermissionResp) obj;
                if (Intrinsics.areEqual(this.necessity, checkPermissionResp.necessity) && Intrinsics.areEqual(this.info, checkPermissionResp.info)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    /**
     * The result is necessity's hash times 31 plus info's hash, with 0 for a null field; with both
     * null the result is 0.
     */
    @Override public int hashCode() {
        Contact contact = this.necessity;
        int i = 0;
        int hashCode = (contact != null ? contact.hashCode() : 0) * 31;
        ContactInfo contactInfo = this.info;
        if (contactInfo != null) {
            i = contactInfo.hashCode();
        }
        return hashCode + i;
    }

    /**
     * The labels in this text are necessaryInfo and contactInfo rather than the field names, so
     * log output searched by field name won't match.
     */
    @Override public String toString() {
        StringBuilder p = new StringBuilder("CheckPermissionResp(necessaryInfo=");
        p.append(this.necessity);
        p.append(", contactInfo=");
        p.append(this.info);
        p.append(")");
        return p.toString();
    }

    @Override public void writeToParcel(Parcel parcel, int i) {
        Intrinsics.checkNotNullParameter(parcel, "parcel");
        Contact contact = this.necessity;
        if (contact != null) {
            parcel.writeInt(1);
            contact.writeToParcel(parcel, 0);
        } else {
            parcel.writeInt(0);
        }
        ContactInfo contactInfo = this.info;
        if (contactInfo != null) {
            parcel.writeInt(1);
            contactInfo.writeToParcel(parcel, 0);
            // The early return after info stops the trailing 0 flag from being written for a
            // present value.
            return;
        }
        parcel.writeInt(0);
    }

    public static final class CheckPermissionRespCreator implements Parcelable.Creator {
        @Override public Object createFromParcel(Parcel parcel) {
            Intrinsics.checkNotNullParameter(parcel, "in");
            // Both reads sit in one argument list, which Java evaluates left to right, so the
            // Contact flag and record are consumed before the ContactInfo ones.
            return new CheckPermissionResp(
                    parcel.readInt() != 0 ? Contact.CREATOR.createFromParcel(parcel) : null,
                    parcel.readInt() != 0 ? ContactInfo.CREATOR.createFromParcel(parcel) : null);
        }

        @Override public Object[] newArray(int i) {
            return new CheckPermissionResp[i];
        }
    }
}
