package app.call.ui;

import androidx.arch.core.util.Function;

import pb.Conversation;

public final class ChatLockInfoMapper<I, O> implements Function {
    @Override // androidx.arch.core.util.Function
    public final Object apply(Object value) {
        Conversation.Chat chat = (Conversation.Chat) value;
        // A null chat maps to null lock info instead of throwing.
        if (chat != null) {
            return chat.getLockInfo();
        }
        return null;
    }
}
