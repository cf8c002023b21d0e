/*
 * Maps a chat to its lock info; a null chat gives null, not an exception.
 */
package app.call.ui;

import androidx.arch.core.util.Function;

import pb.Conversation;

public final class ChatLockInfoMapper implements Function<Conversation.Chat, Conversation.ChatLockInfo> {
    @Override // androidx.arch.core.util.Function
    public final Conversation.ChatLockInfo apply(Conversation.Chat chat) {
        if (chat != null) {
            return chat.getLockInfo();
        }
        return null;
    }
}
