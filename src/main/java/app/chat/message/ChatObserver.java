/*
 * Keeps the fragment's chat field in step with the observed chat. Null updates are ignored, so the
 * last known chat is kept.
 */
package app.chat.message;

import androidx.lifecycle.Observer;

import pb.Conversation;

public final class ChatObserver<T> implements Observer<T> {

    public final MessageListFragment chat;

    public ChatObserver(MessageListFragment messageListFragment) {
        this.chat = messageListFragment;
    }

    @Override
    public final void onChanged(T t) {
        Conversation.Chat chat = (Conversation.Chat) t;
        if (chat != null) {
            this.chat.chat = chat;
        }
    }

}
