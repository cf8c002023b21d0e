package app.im.chat;

import java.util.Comparator;

import pb.Conversation;

/**
 * Orders messages by id, oldest first.
 */
public final class MessageIdComparator<T> implements Comparator<T> {

    @Override
    public final int compare(T a, T b) {
        return h0.j.a.e.i0.i.f0(((Conversation.ChatMessage) a).getMessageId(), (Long) Long.valueOf(((Conversation.ChatMessage) b).getMessageId()));
    }
}
