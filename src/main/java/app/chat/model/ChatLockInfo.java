/*
 * Carries a chat's lock state: a flag, a type number and a message string, which Gson reads from
 * the "lock", "type" and "Msg" keys. Values are immutable and are written to and rebuilt from an
 * Android Parcel in the field order lock, type, msg.
 */
package app.chat.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.Intrinsics;

public final class ChatLockInfo implements Parcelable {
    public static final Parcelable.Creator<ChatLockInfo> CREATOR = new ChatLockInfoCreator();
    @SerializedName("lock")
    public final boolean lock;
    @SerializedName("type")
    public final int type;
    @SerializedName("Msg")
    public final String msg;

    /**
     * The no-argument form gives lock false, type 0 and a null message.
     */
    public ChatLockInfo() {
        this(false, 0, null);
    }

    public ChatLockInfo(boolean lock, int type, String msg) {
        this.lock = lock;
        this.type = type;
        this.msg = msg;
    }

    @Override public int describeContents() {
        return 0;
    }

    @Override public boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof ChatLockInfo) {
                ChatLockInfo chatLockInfo = (ChatLockInfo) obj;
                if (this.lock == chatLockInfo.lock && this.type == chatLockInfo.type && Intrinsics.areEqual(this.msg, chatLockInfo.msg)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    /**
     * Example: lock true, type 2 and msg null give (1 * 31 + 2) * 31 + 0 = 1023.
     */
    @Override public int hashCode() {
        int i = this.lock ? 1 : 0;
        int i2 = ((i * 31) + this.type) * 31;
        String str = this.msg;
        return i2 + (str != null ? str.hashCode() : 0);
    }

    @Override public String toString() {
        StringBuilder p = new StringBuilder("ChatLockInfo(lock=");
        p.append(this.lock);
        p.append(", type=");
        p.append(this.type);
        p.append(", msg=");
        p.append(this.msg);
        p.append(")");
        return p.toString();
    }

    @Override public void writeToParcel(Parcel parcel, int i) {
        Intrinsics.checkNotNullParameter(parcel, "parcel");
        // The boolean is stored as int 1 or 0 and read back with any nonzero value meaning true.
        // writeString accepts a null msg, and readString returns it as null.
        parcel.writeInt(this.lock ? 1 : 0);
        parcel.writeInt(this.type);
        parcel.writeString(this.msg);
    }

    public static final class ChatLockInfoCreator implements Parcelable.Creator {
        @Override public Object createFromParcel(Parcel parcel) {
            Intrinsics.checkNotNullParameter(parcel, "in");
            // Reads in argument order, which matches the write order.
            return new ChatLockInfo(parcel.readInt() != 0, parcel.readInt(), parcel.readString());
        }

        @Override public Object[] newArray(int i) {
            return new ChatLockInfo[i];
        }
    }
}
