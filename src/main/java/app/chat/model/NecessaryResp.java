/*
 * Wraps a single optional Contact from the "necessity" key as an immutable response for Gson and
 * Android parceling. Equality and hashing defer entirely to the wrapped Contact, and a null
 * Contact hashes to 0.
 */
package app.chat.model;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.Intrinsics;

import android.os.Parcel;
import android.os.Parcelable;

import app.model.Contact;



public final class NecessaryResp implements Parcelable {
    public static final Parcelable.Creator<NecessaryResp> CREATOR = new NecessaryRespCreator();
    @SerializedName("necessity")
    public final Contact necessity;


    public NecessaryResp(Contact contact) {
        this.necessity = contact;
    }

    @Override public int describeContents() {
        return 0;
    }

    @Override public boolean equals(Object obj) {
        if (this != obj) {
            return (obj instanceof NecessaryResp) && Intrinsics.areEqual(
                    this.necessity, ((NecessaryResp) obj).necessity);
        }
        return true;
    }

    @Override public int hashCode() {
        Contact contact = this.necessity;
        if (contact != null) {
            return contact.hashCode();
        }
        return 0;
    }

    @Override public String toString() {
        // The label reads necessaryInfo although the field is necessity.
        StringBuilder p = new StringBuilder("NecessaryResp(necessaryInfo=");
        p.append(this.necessity);
        p.append(")");
        return p.toString();
    }

    /**
     * Writes int 1 and the Contact, or only int 0 when it is null; the return keeps a present
     * value from also getting the 0 marker.
     */
    @Override public void writeToParcel(Parcel parcel, int i) {
        Intrinsics.checkNotNullParameter(parcel, "parcel");
        Contact contact = this.necessity;
        if (contact != null) {
            parcel.writeInt(1);
            contact.writeToParcel(parcel, 0);
            return;
        }
        parcel.writeInt(0);
    }

    public static final class NecessaryRespCreator implements Parcelable.Creator {
        @Override public Object createFromParcel(Parcel parcel) {
            Intrinsics.checkNotNullParameter(parcel, "in");
            // A nonzero flag means a Contact record follows and is read by Contact.CREATOR; zero
            // gives a wrapper holding null.
            return new NecessaryResp(
                    parcel.readInt() != 0 ? Contact.CREATOR.createFromParcel(parcel) : null);
        }

        @Override public Object[] newArray(int i) {
            return new NecessaryResp[i];
        }
    }
}
