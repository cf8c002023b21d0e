/*
 * Reads and prunes chat data kept in MMKV stores, where an id-list string holds comma-separated
 * ids and each chat or message is stored as protobuf bytes under its own key. The two loaders hold
 * the shared read lock, split the id list, parse each entry and drop the ones that fail. The two
 * removers take no lock and need the caller to pass the right store. They delete only entries
 * whose ids are not in the given active list, and they do not rewrite the id-list string.
 */
package app.chat.storage;

import android.util.Log;

import app.storage.MmkvStorage;

import com.tencent.mmkv.MMKV;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.locks.ReentrantReadWriteLock;

import kotlin.collections.CollectionsKt;
import kotlin.text.StringsKt;

import pb.Conversation;

public final class ChatStorage {
    public static final ChatStorage INSTANCE = null;
    /**
     * Loaders take only the read lock, so loads on different threads can run together; they wait
     * only while some thread holds the write lock.
     */
    public static final ReentrantReadWriteLock storageLock = new ReentrantReadWriteLock();

    /**
     * A missing CHAT_IDS key returns an empty list instead of null. A chat whose bytes fail to parse is
     * logged and does not throw, so one bad entry cannot abort the whole load.
     */
    public static final List<Conversation.Chat> loadChats(long accountId) {
        ReentrantReadWriteLock.ReadLock lock = storageLock.readLock();
        lock.lock();
        try {
            Log.d("OKIM", "get chat list from storage");
            MMKV mmkv = MmkvStorage.mmkvForKey(String.valueOf(accountId));
            // The null default makes a missing key come back as null rather than an empty string.
            String chatIds = mmkv.getString("CHAT_IDS", null);
            if (chatIds != null) {
                // chat ids are kept as one comma-separated string
                List<String> ids = StringsKt.split(chatIds, new String[]{","}, false, 0);
                // Sizes the list to the id count, so "1,2,3" reserves room for 3 chats.
                Collection<Conversation.Chat> chats = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(ids, 10));
                for (String id : ids) {
                    Conversation.Chat chat;
                    try {
                        chat = Conversation.Chat.parseFrom(mmkv.getBytes("chat_" + id, null));
                    } catch (Exception ex) {
                        Log.d("OKIM", "read chat " + id + " from storage failed:" + ex.getLocalizedMessage());
                        // A null placeholder is kept so the loop goes on; filterNotNull removes it
                        // below.
                        chat = null;
                    }
                    chats.add(chat);
                }
                // chats that failed to parse are left out
                return CollectionsKt.filterNotNull(chats);
            }
            return CollectionsKt.emptyList();
        } finally {
            // Unlocking in finally releases the read lock even when a read throws, so a later
            // writer is not blocked forever.
            lock.unlock();
        }
    }

    /**
     * Messages live in a separate store per chat, named accountId + "_" + chatId, so account 7 and
     * chat 42 give "7_42". Unlike loadChats, an empty id string also returns an empty list.
     */
    public static final List<Conversation.ChatMessage> loadChatMessages(long accountId, long chatId) {
        ReentrantReadWriteLock.ReadLock lock = storageLock.readLock();
        lock.lock();
        try {
            Log.d("OKIM", "get chat message list in storage chatId=" + chatId);
            MMKV mmkv = MmkvStorage.mmkvForKey(accountId + "_" + chatId);
            String messageIds = mmkv.getString("MESSAGE_IDS_" + chatId, null);
            if (messageIds == null || messageIds.length() == 0) {
                return CollectionsKt.emptyList();
            }
            List<String> ids = StringsKt.split(messageIds, new String[]{","}, false, 0);
            Collection<Conversation.ChatMessage> messages = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(ids, 10));
            for (String id : ids) {
                Conversation.ChatMessage message;
                try {
                    // Each message has its own key, so chat 42 and message 5 read "message_42_5".
                    message = Conversation.ChatMessage.parseFrom(mmkv.getBytes("message_" + chatId + "_" + id, null));
                } catch (Exception ex) {
                    Log.d("OKIM", "read chat message " + id + " from storage failed:" + ex.getLocalizedMessage());
                    message = null;
                }
                messages.add(message);
            }
            // messages that failed to parse are left out
            return CollectionsKt.filterNotNull(messages);
        } finally {
            lock.unlock();
        }
    }

    /**
     * Needs the account-level store that holds CHAT_IDS. Each piece goes through Long.parseLong,
     * so an empty or non-numeric piece throws NumberFormatException and stops the loop partway.
     */
    public static final void removeStaleChats(MMKV mmkv, List<Long> activeChatIds) {
        String chatIds = mmkv.getString("CHAT_IDS", null);
        if (chatIds != null && chatIds.length() > 0) {
            for (String chatId : StringsKt.split(chatIds, new String[]{","}, false, 0)) {
                // With stored ids "3,8" and active list [3], only "chat_8" is removed.
                if (!activeChatIds.contains(Long.parseLong(chatId))) {
                    Log.d("OKIM", "remove chat " + chatId);
                    mmkv.removeValueForKey("chat_" + chatId);
                }
            }
        }
    }

    /**
     * Needs the per-chat store that holds MESSAGE_IDS_ for this chat. As in removeStaleChats, any
     * piece that is not a number makes parseLong throw.
     */
    public static final void removeStaleMessages(MMKV mmkv, long chatId, List<Long> activeMessageIds) {
        String ids = mmkv.getString("MESSAGE_IDS_" + chatId, null);
        if (ids != null && ids.length() > 0) {
            for (String messageId : StringsKt.split(ids, new String[]{","}, false, 0)) {
                if (!activeMessageIds.contains(Long.parseLong(messageId))) {
                    Log.d("OKIM", "remove chat message " + messageId);
                    mmkv.removeValueForKey("message_" + chatId + "_" + messageId);
                }
            }
        }
    }
}
