package app.im.chat;

import java.util.Comparator;

import kotlin.comparisons.ComparisonsKt;

import pb.Conversation;

/**
 * Orders messages by id, oldest first.
 */
public final class MessageIdComparator<T> implements Comparator<T> {

    @Override
    public final int compare(T a, T b) {
        return ComparisonsKt.compareValues(((Conversation.ChatMessage) a).getMessageId(), (Long) Long.valueOf(((Conversation.ChatMessage) b).getMessageId()));
    }
}
