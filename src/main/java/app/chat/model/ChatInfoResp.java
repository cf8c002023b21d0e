/*
 * Wraps a single, possibly null ChatInfo as a response value that Gson fills from the "chat_info"
 * key and that can travel in an Android Parcel. Its parcel form is an int presence flag followed,
 * when set, by the ChatInfo layout.
 */
package app.chat.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.Intrinsics;

public final class ChatInfoResp implements Parcelable {
    public static final Parcelable.Creator<ChatInfoResp> CREATOR = new ChatInfoRespCreator();
    @SerializedName("chat_info")
    public final ChatInfo chatInfo;


    public ChatInfoResp(ChatInfo chatInfo) {
        this.chatInfo = chatInfo;
    }

    @Override public int describeContents() {
        return 0;
    }

    @Override public boolean equals(Object obj) {
        if (this != obj) {
            return (obj instanceof ChatInfoResp) && Intrinsics.areEqual(this.chatInfo,
                    ((ChatInfoResp) obj).chatInfo);
        }
        return true;
    }

    /**
     * The hash is the wrapped ChatInfo's hash, or 0 when it is null, which matches equals
     * comparing only that field.
     */
    @Override public int hashCode() {
        ChatInfo chatInfo = this.chatInfo;
        if (chatInfo != null) {
            return chatInfo.hashCode();
        }
        return 0;
    }

    @Override public String toString() {
        StringBuilder p = new StringBuilder("ChatInfoResp(chatInfo=");
        p.append(this.chatInfo);
        p.append(")");
        return p.toString();
    }

    /**
     * Writes int 1 plus the ChatInfo, or just int 0 for null; the early return keeps both markers
     * from being written.
     */
    @Override public void writeToParcel(Parcel parcel, int i) {
        Intrinsics.checkNotNullParameter(parcel, "parcel");
        ChatInfo chatInfo = this.chatInfo;
        if (chatInfo != null) {
            parcel.writeInt(1);
            chatInfo.writeToParcel(parcel, 0);
            return;
        }
        parcel.writeInt(0);
    }

    public static final class ChatInfoRespCreator implements Parcelable.Creator {
        @Override public Object createFromParcel(Parcel parcel) {
            Intrinsics.checkNotNullParameter(parcel, "in");
            // A nonzero flag means a ChatInfo record follows; zero yields a wrapper holding null.
            return new ChatInfoResp(
                    parcel.readInt() != 0 ? ChatInfo.CREATOR.createFromParcel(parcel) : null);
        }

        @Override public Object[] newArray(int i) {
            return new ChatInfoResp[i];
        }
    }
}
