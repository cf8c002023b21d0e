package app.im.chat;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.collections.CollectionsKt;
import kotlin.comparisons.ComparisonsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import pb.Conversation;

/**
 * Caches chats and their messages.
 */
public final class ChatCache {

    /**
     * Sorted copy of {@link #chatPool}, rebuilt on every change.
     */
    public List<Conversation.Chat> chats = new ArrayList<Conversation.Chat>();

    public ConcurrentHashMap<Long, Conversation.Chat> chatPool = new ConcurrentHashMap<Long, Conversation.Chat>();

    /**
     * Messages by chat id, then by message id.
     */
    public final Lazy messageCache = LazyKt.lazy(ConcurrentMapFactory.INSTANCE);

    public final List<Conversation.Chat> sliceChats(int offset, int limit) {
        if (offset <= 0 && limit <= 0) {
            return this.chats;
        } else {
            ArrayList<Conversation.Chat> res = new ArrayList<>();
            int index = 0;
            Iterable<Conversation.Chat> source = chats;

            for (Conversation.Chat element : source) {
                int idx = index++;
                if (idx < 0) {
                    CollectionsKt.throwIndexOverflow();
                    throw null;
                }

                if (idx >= offset && idx < offset + limit) {
                    res.add(element);
                }
            }
            return res;

        }
    }

    public final int getUnreadCount() {
        int unreadCount = 0;
        for (Conversation.Chat it : this.chats) {
            unreadCount += it.getUnreadTotal();
        }
        return unreadCount;
    }

    public final long getLastMessageId(long chatId) {

        ConcurrentHashMap<Long, Conversation.ChatMessage> messageMap =
                this.getOrCreateMessageMap(chatId);
        List<Conversation.ChatMessage> msgList = sortMessages(messageMap);
        Conversation.ChatMessage lastMsg = CollectionsKt.lastOrNull(msgList);
        return lastMsg != null ? lastMsg.getMessageId() : 0L;
    }

    /** sortMessages under the name the chat screen calls. */
    public final List<Conversation.ChatMessage> getMessages(ConcurrentHashMap<Long, Conversation.ChatMessage> messageMap) {
        return sortMessages(messageMap);
    }

    public final List<Conversation.ChatMessage> getMessages(long chatId) {
        return this.sortMessages(getOrCreateMessageMap(chatId));
    }

    public final ConcurrentHashMap<Long, Conversation.ChatMessage> getOrCreateMessageMap(long chatId) {
        ConcurrentHashMap<Long, Conversation.ChatMessage> messageMap = getMessageCache().get(chatId);
        if (messageMap == null) {
            messageMap = new ConcurrentHashMap<>();
            getMessageCache().put(chatId, messageMap);
        }
        return messageMap;
    }

    public final boolean addChatIfAbsent(Conversation.Chat chatInfo) {
        Intrinsics.checkNotNullParameter(chatInfo, "chatInfo");
        if (this.chatPool.containsKey(chatInfo.getChatId())) {
            return false;
        } else {
            this.putChat(chatInfo);
            return true;
        }
    }

    /**
     * Chats with a good time first, each group newest first.
     */
    /** sortChats under the name the view model calls. */
    public final List<Conversation.Chat> sortedChats() {
        return sortChats();
    }

    public final List<Conversation.Chat> sortChats() {
        Iterable<Conversation.Chat> pooled = this.chatPool.values();
        Intrinsics.checkNotNullExpressionValue(pooled, "chatPool.values");

        ArrayList<Conversation.Chat> goodTimeChats = new ArrayList<>();
        ArrayList<Conversation.Chat> rest = new ArrayList<>();
        for (Conversation.Chat chat : pooled) {
            Intrinsics.checkNotNullExpressionValue(chat, "it");
            if (chat.getHaveGoodTime() == 1L) {
                goodTimeChats.add(chat);
            } else {
                rest.add(chat);
            }
        }

        ArrayList<Conversation.Chat> sorted = new ArrayList<>();
        sorted.addAll(CollectionsKt.sortedWith(goodTimeChats, new ChatTimeComparator<>(0)));
        sorted.addAll(CollectionsKt.sortedWith(rest, new ChatTimeComparator<>(1)));
        return sorted;
    }

    public final List<Conversation.ChatMessage> sortMessages(ConcurrentHashMap<Long, Conversation.ChatMessage> messages) {
        Collection<Conversation.ChatMessage> values = messages.values();
        Intrinsics.checkNotNullExpressionValue(values, "values");
        return CollectionsKt.sortedWith(values, new ChatMessageIdComparator<>());
    }

    public final void putChat(Conversation.Chat chatInfo) {
        Intrinsics.checkNotNullParameter(chatInfo, "chatInfo");
        chatPool.put(chatInfo.getChatId(), chatInfo);
        chats = sortChats();
    }

    public final boolean updateChat(Conversation.Chat chatInfo) {
        Intrinsics.checkNotNullParameter(chatInfo, "chatInfo");
        if (!this.chatPool.containsKey(chatInfo.getChatId())) {
            return false;
        } else {
            this.putChat(chatInfo);
            return true;
        }
    }

    public final void addMessages(Long chatId, List<Conversation.ChatMessage> messages) {
        if (chatId != null) {
            chatId.longValue();
            if (messages != null) {
                ConcurrentHashMap<Long, Conversation.ChatMessage> messageMap = getOrCreateMessageMap(chatId);

                for (Conversation.ChatMessage it : messages) {
                    messageMap.put(it.getMessageId(), it);
                }
                getMessageCache().put(chatId, messageMap);
            }
        }
    }

    public final ConcurrentHashMap<Long, ConcurrentHashMap<Long, Conversation.ChatMessage>> getMessageCache() {
        return (ConcurrentHashMap) this.messageCache.getValue();
    }

    /**
     * Orders chats by last message time, newest first.
     */
    public static final class ChatTimeComparator<T> implements Comparator<T> {

        public final int kind;

        @Override
        public final int compare(T a, T b) {
            switch (kind) {
            case 0:
                Conversation.Chat chat = (Conversation.Chat) b;
                Intrinsics.checkNotNullExpressionValue(chat, "it");
                Long lastTime = chat.getLastMessageTime();
                chat = (Conversation.Chat) a;
                Intrinsics.checkNotNullExpressionValue(chat, "it");
                return ComparisonsKt.compareValues(lastTime, chat.getLastMessageTime());
            case 1:
                chat = (Conversation.Chat) b;
                Intrinsics.checkNotNullExpressionValue(chat, "it");
                lastTime = chat.getLastMessageTime();
                chat = (Conversation.Chat) a;
                Intrinsics.checkNotNullExpressionValue(chat, "it");
                return ComparisonsKt.compareValues(lastTime, chat.getLastMessageTime());
            default:
                throw null;
            }
        }

        public ChatTimeComparator(final int kind) {
            this.kind = kind;
        }
    }

    public static final class ConcurrentMapFactory extends Lambda implements Function0 {

        public final static ConcurrentMapFactory INSTANCE = new ConcurrentMapFactory();

        @Override
        public final ConcurrentHashMap invoke() {
            return new ConcurrentHashMap();
        }

        public ConcurrentMapFactory() {
            super(0);
        }
    }

    /**
     * Orders messages by id, oldest first.
     */
    public static final class ChatMessageIdComparator<T> implements Comparator<T> {

        @Override
        public final int compare(T a, T b) {
            Conversation.ChatMessage first = (Conversation.ChatMessage) a;
            Intrinsics.checkNotNullExpressionValue(first, "it");
            Conversation.ChatMessage second = (Conversation.ChatMessage) b;
            return ComparisonsKt.compareValues(first.getMessageId(), second.getMessageId());
        }
    }

}
