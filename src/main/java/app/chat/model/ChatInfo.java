/*
 * Holds one chat's summary as an immutable value: its id and type, a user, a user list, the last
 * message and its id, an unread count and lock details. Gson fills the fields from the annotated
 * JSON keys, and the Parcelable code flattens an instance into an Android Parcel and rebuilds it.
 * writeToParcel and the nested creator share one field order, with an int presence flag before
 * each object field, so the two must change together.
 */
package app.chat.model;

import android.os.Parcel;
import android.os.Parcelable;

import app.model.UserInfo;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.List;

public final class ChatInfo implements Parcelable {
    public static final Parcelable.Creator<ChatInfo> CREATOR = new ChatInfoCreator();
    @SerializedName("chat_id")
    public final long chatId;
    @SerializedName("type")
    public final int type;
    @SerializedName("user")
    public final UserInfo user;
    @SerializedName("user_list")
    public final List<UserInfo> userList;
    @SerializedName("last_message_id")
    public final long lastMessageId;
    @SerializedName("last_message")
    public final ChatMessage lastMessage;
    @SerializedName("unread_total")
    public final long unreadTotal;
    @SerializedName("lock_info")
    public final ChatLockInfo lockInfo;


    /**
     * Stores each argument as given with no null check, so user, userList, lastMessage and
     * lockInfo may be null; the parcel code writes a presence flag for each of them.
     */
    public ChatInfo(
        long chatId, int type, UserInfo user, List<UserInfo> userList, long lastMessageId, ChatMessage lastMessage,
            long unreadTotal, ChatLockInfo lockInfo) {
        this.chatId = chatId;
        this.type = type;
        this.user = user;
        this.userList = userList;
        this.lastMessageId = lastMessageId;
        this.lastMessage = lastMessage;
        this.unreadTotal = unreadTotal;
        this.lockInfo = lockInfo;
    }

    @Override public int describeContents() {
        return 0;
    }

    /**
     * Equal when every field matches; object fields go through Intrinsics.areEqual, which counts
     * two nulls as equal and otherwise calls equals.
     */
    @Override public boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof ChatInfo) {
                ChatInfo chatInfo = (ChatInfo) obj;
                if (this.chatId == chatInfo.chatId && this.type == chatInfo.type && Intrinsics.areEqual(
                        this.user, chatInfo.user) && Intrinsics.areEqual(this.userList, chatInfo.userList)
                        && this.lastMessageId == chatInfo.lastMessageId && Intrinsics.areEqual(
                        this.lastMessage, chatInfo.lastMessage)
                        && this.unreadTotal == chatInfo.unreadTotal && Intrinsics.areEqual(this.lockInfo,
                        chatInfo.lockInfo)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    /**
     * Combines the fields in declaration order, multiplying by 31 before each addition, and a null
     * object field adds 0. Each long is folded to an int as its high 32 bits XOR its low 32 bits,
     * so a chatId of 4294967297 (high 1, low 1) contributes 0, the same as a chatId of 0.
     */
    @Override public int hashCode() {
        long chatId = this.chatId;
        int i = ((((int) (chatId ^ (chatId >>> 32))) * 31) + this.type) * 31;
        UserInfo userInfo = this.user;
        int hashCode = (i + (userInfo != null ? userInfo.hashCode() : 0)) * 31;
        List<UserInfo> list = this.userList;
        int hashCode2 = list != null ? list.hashCode() : 0;
        long lastMessageId = this.lastMessageId;
        int i2 = (((hashCode + hashCode2) * 31) + ((int) (lastMessageId ^ (lastMessageId >>> 32)))) * 31;
        ChatMessage chatMessage = this.lastMessage;
        int hashCode3 = chatMessage != null ? chatMessage.hashCode() : 0;
        long unreadTotal = this.unreadTotal;
        int i3 = (((i2 + hashCode3) * 31) + ((int) (unreadTotal ^ (unreadTotal >>> 32)))) * 31;
        ChatLockInfo chatLockInfo = this.lockInfo;
        return i3 + (chatLockInfo != null ? chatLockInfo.hashCode() : 0);
    }

    @Override public String toString() {
        StringBuilder p = new StringBuilder("ChatInfo(chatId=");
        p.append(this.chatId);
        p.append(", type=");
        p.append(this.type);
        p.append(", user=");
        p.append(this.user);
        p.append(", userList=");
        p.append(this.userList);
        p.append(", lastMessageId=");
        p.append(this.lastMessageId);
        p.append(", lastMessage=");
        p.append(this.lastMessage);
        p.append(", unreadTotal=");
        p.append(this.unreadTotal);
        p.append(", lockInfo=");
        p.append(this.lockInfo);
        p.append(")");
        return p.toString();
    }

    /**
     * Writes chatId, type, user, userList, lastMessageId, lastMessage, unreadTotal and lockInfo in
     * that order. Each object field is written as int 1 followed by its contents, or as a single
     * int 0 when null. Nested values get flags 0 rather than the incoming flags.
     */
    @Override public void writeToParcel(Parcel parcel, int i) {
        Intrinsics.checkNotNullParameter(parcel, "parcel");
        parcel.writeLong(this.chatId);
        parcel.writeInt(this.type);
        UserInfo userInfo = this.user;
        if (userInfo != null) {
            parcel.writeInt(1);
            userInfo.writeToParcel(parcel, 0);
        } else {
            parcel.writeInt(0);
        }
        List<UserInfo> list = this.userList;
        if (list != null) {
            parcel.writeInt(1);
            // The list is written as its size and then each element with no per-element flag, so
            // every element must be non-null. An empty list writes flag 1 and size 0 and reads
            // back as an empty list, not null.
            parcel.writeInt(list.size());
            for (UserInfo userInfo2 : list) {
                userInfo2.writeToParcel(parcel, 0);
            }
        } else {
            parcel.writeInt(0);
        }
        parcel.writeLong(this.lastMessageId);
        ChatMessage chatMessage = this.lastMessage;
        if (chatMessage != null) {
            parcel.writeInt(1);
            chatMessage.writeToParcel(parcel, 0);
        } else {
            parcel.writeInt(0);
        }
        parcel.writeLong(this.unreadTotal);
        ChatLockInfo chatLockInfo = this.lockInfo;
        if (chatLockInfo != null) {
            parcel.writeInt(1);
            chatLockInfo.writeToParcel(parcel, 0);
            return;
        }
        parcel.writeInt(0);
    }

    public static final class ChatInfoCreator implements Parcelable.Creator {
        @Override public Object createFromParcel(Parcel parcel) {
            ArrayList arrayList;
            // Throws if the parcel is null, naming the parameter "in".
            Intrinsics.checkNotNullParameter(parcel, "in");
            long readLong = parcel.readLong();
            int readInt = parcel.readInt();
            UserInfo createFromParcel = parcel.readInt() != 0 ? UserInfo.CREATOR.createFromParcel(
                    parcel) : null;
            if (parcel.readInt() != 0) {
                // Reads the element count. A negative count makes the ArrayList constructor throw,
                // and a count of 3 runs the loop three times, reading three UserInfo records back
                // to back.
                int readInt2 = parcel.readInt();
                arrayList = new ArrayList(readInt2);
                while (readInt2 != 0) {
                    arrayList.add(UserInfo.CREATOR.createFromParcel(parcel));
                    readInt2--;
                }
            } else {
                arrayList = null;
            }
            ChatLockInfo chatLockInfo = null;
            // Java evaluates these arguments left to right, so the inline reads take
            // lastMessageId, the lastMessage flag and record, unreadTotal, and the lockInfo flag
            // and record in the order writeToParcel wrote them. Moving any argument would misalign
            // the parcel.
            return new ChatInfo(readLong, readInt, createFromParcel, arrayList, parcel.readLong(),
                    parcel.readInt() != 0 ? ChatMessage.CREATOR.createFromParcel(parcel) : null,
                    parcel.readLong(),
                    parcel.readInt() != 0 ? ChatLockInfo.CREATOR.createFromParcel(parcel) : chatLockInfo);
        }

        @Override public Object[] newArray(int i) {
            return new ChatInfo[i];
        }
    }
}
