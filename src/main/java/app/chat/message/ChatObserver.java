package app.chat.message;

import f0.r.t;

import pb.Conversation;

public final class ChatObserver<T> implements t<T> {

    public final MessageListFragment chat;

    public ChatObserver(MessageListFragment messageListFragment) {
        this.chat = messageListFragment;
    }

    @Override
    public final void a(T t) {
        Conversation.Chat chat = (Conversation.Chat) t;
        // Null updates are ignored, so the fragment keeps its last known chat.
        if (chat != null) {
            this.chat.chat = chat;
        }
    }

}
