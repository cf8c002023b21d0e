package app.im.chat;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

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
    public final l0.e messageCache = h0.j.a.e.i0.i.W1(ConcurrentMapFactory.INSTANCE);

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
                    h0.j.a.e.i0.i.d3();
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
        Conversation.ChatMessage lastMsg = l0.o.e.o(msgList);
        return lastMsg != null ? lastMsg.getMessageId() : 0L;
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
        l0.t.c.j.f(chatInfo, "chatInfo");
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
    public final List<Conversation.Chat> sortChats() {
        Iterable<Conversation.Chat> pooled = this.chatPool.values();
        l0.t.c.j.b(pooled, "chatPool.values");

        ArrayList<Conversation.Chat> goodTimeChats = new ArrayList<>();
        ArrayList<Conversation.Chat> rest = new ArrayList<>();
        for (Conversation.Chat chat : pooled) {
            l0.t.c.j.b(chat, "it");
            if (chat.getHaveGoodTime() == 1L) {
                goodTimeChats.add(chat);
            } else {
                rest.add(chat);
            }
        }

        ArrayList<Conversation.Chat> sorted = new ArrayList<>();
        sorted.addAll(l0.o.e.p(goodTimeChats, new ChatTimeComparator<>(0)));
        sorted.addAll(l0.o.e.p(rest, new ChatTimeComparator<>(1)));
        return sorted;
    }

    public final List<Conversation.ChatMessage> sortMessages(ConcurrentHashMap<Long, Conversation.ChatMessage> messages) {
        Collection<Conversation.ChatMessage> values = messages.values();
        l0.t.c.j.b(values, "values");
        return l0.o.e.p(values, new ChatMessageIdComparator<>());
    }

    public final void putChat(Conversation.Chat chatInfo) {
        l0.t.c.j.f(chatInfo, "chatInfo");
        chatPool.put(chatInfo.getChatId(), chatInfo);
        chats = sortChats();
    }

    public final boolean updateChat(Conversation.Chat chatInfo) {
        l0.t.c.j.f(chatInfo, "chatInfo");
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
                l0.t.c.j.b(chat, "it");
                Long lastTime = chat.getLastMessageTime();
                chat = (Conversation.Chat) a;
                l0.t.c.j.b(chat, "it");
                return h0.j.a.e.i0.i.f0(lastTime, chat.getLastMessageTime());
            case 1:
                chat = (Conversation.Chat) b;
                l0.t.c.j.b(chat, "it");
                lastTime = chat.getLastMessageTime();
                chat = (Conversation.Chat) a;
                l0.t.c.j.b(chat, "it");
                return h0.j.a.e.i0.i.f0(lastTime, chat.getLastMessageTime());
            default:
                throw null;
            }
        }

        public ChatTimeComparator(final int kind) {
            this.kind = kind;
        }
    }

    public static final class ConcurrentMapFactory extends l0.t.c.k implements l0.t.b.a {

        public final static ConcurrentMapFactory INSTANCE = new ConcurrentMapFactory();

        @Override
        public final ConcurrentHashMap b() {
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
            l0.t.c.j.b(first, "it");
            Conversation.ChatMessage second = (Conversation.ChatMessage) b;
            return h0.j.a.e.i0.i.f0(first.getMessageId(), second.getMessageId());
        }
    }

}
