package app.chat.model;

import android.os.Parcel;
import android.os.Parcelable;

import h0.j.c.u.b;

import l0.t.c.j;

/**
 * Three optional contact strings, each written with writeString so a null needs no flag.
 */
public final class ContactInfo implements Parcelable {
    public static final Parcelable.Creator<ContactInfo> CREATOR = new ContactInfoCreator();
    @b("facebook")
    public final String facebook;
    @b("phone")
    public final String phone;
    @b("whatsapp")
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
                if (j.a(this.facebook, contactInfo.facebook) && j.a(this.phone, contactInfo.phone) && j.a(
                        this.whatsapp, contactInfo.whatsapp)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override public int hashCode() {
        String facebook = this.facebook;
        int i = 0;
        // Hashes combine as ((facebook*31)+phone)*31+whatsapp, with null as 0; e.g. all three null
        // gives 0.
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
        StringBuilder p = h0.b.c.a.a.p("ContactInfo(facebook=");
        p.append(this.facebook);
        p.append(", phone=");
        p.append(this.phone);
        p.append(", whatsapp=");
        return h0.b.c.a.a.n(p, this.whatsapp, ")");
    }

    @Override public void writeToParcel(Parcel parcel, int i) {
        j.e(parcel, "parcel");
        // The order facebook, phone, whatsapp is the read order in ContactInfoCreator. Reordering
        // one side swaps values without any error, since all three are strings.
        parcel.writeString(this.facebook);
        parcel.writeString(this.phone);
        parcel.writeString(this.whatsapp);
    }

    public static final class ContactInfoCreator implements Parcelable.Creator {
        @Override public Object createFromParcel(Parcel parcel) {
            j.e(parcel, "in");
            // Left-to-right argument evaluation matches the write order.
            return new ContactInfo(parcel.readString(), parcel.readString(), parcel.readString());
        }

        @Override public Object[] newArray(int i) {
            return new ContactInfo[i];
        }
    }
}
