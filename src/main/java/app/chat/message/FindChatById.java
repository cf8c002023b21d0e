/*
 * Maps a chat list to the first chat whose id equals the fragment's chatId, or to null when no
 * chat matches or the list is empty.
 */
package app.chat.message;

import androidx.arch.core.util.Function;

import java.util.Iterator;
import java.util.List;

import pb.Conversation;

public final class FindChatById<I, O> implements Function {
    public final MessageListFragment fragment;

    public FindChatById(MessageListFragment receiver) {
        this.fragment = receiver;
    }

    @Override
    public final Object apply(Object list) {
        Iterator iterator = ((List) list).iterator();
        Object chat;
        while (true) {
            if (!iterator.hasNext()) {
                chat = null;
                break;
            }
            chat = iterator.next();
            // chatId is read on every call, so a change to the fragment's chatId affects later
            // lookups.
            if (((Conversation.Chat) chat).getChatId() == this.fragment.chatId) {
                break;
            }
        }
        return (Conversation.Chat) chat;
    }
}
