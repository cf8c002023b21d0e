/*
 * Represents one chat message by its chat id, message id, sender id and a required user. Gson maps
 * it from JSON, and it passes between Android components as a Parcel. The user field is not
 * optional: the constructor rejects null, and the parcel layout writes the user with no presence
 * flag, so the creator reads a UserInfo record right after the chat id every time.
 */
package app.chat.model;

import android.os.Parcel;
import android.os.Parcelable;

import app.model.UserInfo;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.Intrinsics;

public final class ChatMessage implements Parcelable {
    public static final Parcelable.Creator<ChatMessage> CREATOR = new ChatMessageCreator();
    @SerializedName("chat_id")
    public final long chatId;
    @SerializedName("user")
    public final UserInfo user;
    @SerializedName("message_id")
    public final long messageId;
    @SerializedName("sender_id")
    public final long senderId;

    /**
     * Throws when userInfo is null, which is what lets writeToParcel call user.writeToParcel
     * without a check.
     */
    public ChatMessage(long chatId, UserInfo userInfo, long messageId, long senderId) {
        Intrinsics.checkNotNullParameter(userInfo, "user");
        this.chatId = chatId;
        this.user = userInfo;
        this.messageId = messageId;
        this.senderId = senderId;
    }

    @Override public int describeContents() {
        return 0;
    }

    @Override public boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof ChatMessage) {
                ChatMessage chatMessage = (ChatMessage) obj;
                if (this.chatId == chatMessage.chatId && Intrinsics.areEqual(this.user, chatMessage.user) && this.messageId == chatMessage.messageId && this.senderId == chatMessage.senderId) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    /**
     * Combines chatId, user, messageId and senderId in that order, multiplying by 31 between
     * steps. Each long is folded to its high 32 bits XOR its low 32 bits, so small ids such as 5
     * contribute themselves.
     */
    @Override public int hashCode() {
        long chatId = this.chatId;
        int i = ((int) (chatId ^ (chatId >>> 32))) * 31;
        UserInfo userInfo = this.user;
        int hashCode = userInfo != null ? userInfo.hashCode() : 0;
        long messageId = this.messageId;
        int i2 = (((i + hashCode) * 31) + ((int) (messageId ^ (messageId >>> 32)))) * 31;
        long senderId = this.senderId;
        return i2 + ((int) (senderId ^ (senderId >>> 32)));
    }

    @Override public String toString() {
        StringBuilder p = new StringBuilder("ChatMessage(chatId=");
        p.append(this.chatId);
        p.append(", user=");
        p.append(this.user);
        p.append(", messageId=");
        p.append(this.messageId);
        p.append(", senderId=");
        p.append(this.senderId);
        p.append(")");
        return p.toString();
    }

    /**
     * The layout is the chatId long, the user record, the messageId long and the senderId long.
     * There is no flag before the user because it can't be null.
     */
    @Override public void writeToParcel(Parcel parcel, int i) {
        Intrinsics.checkNotNullParameter(parcel, "parcel");
        parcel.writeLong(this.chatId);
        this.user.writeToParcel(parcel, 0);
        parcel.writeLong(this.messageId);
        parcel.writeLong(this.senderId);
    }

    public static final class ChatMessageCreator implements Parcelable.Creator {
        @Override public Object createFromParcel(Parcel parcel) {
            Intrinsics.checkNotNullParameter(parcel, "in");
            // Arguments are evaluated left to right, so the reads follow the written order, and
            // the two trailing longs become messageId then senderId.
            return new ChatMessage(
                    parcel.readLong(),
                    UserInfo.CREATOR.createFromParcel(parcel),
                    parcel.readLong(),
                    parcel.readLong());
        }

        @Override public Object[] newArray(int i) {
            return new ChatMessage[i];
        }
    }
}
