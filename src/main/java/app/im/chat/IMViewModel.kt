/*
 * Keeps the IM chat screen's state. It sends protobuf requests through the SDK from imSdkGetter,
 * merges the replies into ChatCache, publishes them through per-chat LiveData and listeners, and
 * mirrors chats and messages into MMKV storage. Requests start through launchIn on the main
 * dispatcher, so results can be set with value. Storage writes run through launchRequest on the IO
 * dispatcher under ChatStorage.storageLock. Every request passes through sendRequest, which turns
 * a missing SDK, an SDK error or a thrown exception into AccountOutcome.Failure. Chat lists flow
 * into loadChatListRequest and then publishChatList; messages flow through loadMessages.
 */
package app.im.chat

import android.util.Log
import androidx.collection.ArrayMap
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.map
import app.account.AccountEntity as AccountError
import app.account.AccountOutcome
import app.chat.storage.ChatStorage
import app.common.error.ResponseError
import app.common.error.UnknownError
import app.common.ui.showToast
import app.im.activity.ChatNotFoundError
import app.protocol.Request
import app.protocol.Response
import app.storage.MmkvStorage
import com.google.protobuf.MessageLite
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import pb.Conversation
import kotlin.concurrent.write

/**
 * IM 消息 ViewModel - 聊天列表、消息列表、会话管理
 */
class IMViewModel : ViewModel() {

    /**
     * Exposed as a plain field to Java callers. It is the single in-memory source that all the
     * list, message and unread-count methods below read and write.
     */
    @JvmField
    val cacheManager = ChatCache()

    /**
     * Holds one LiveData per chat id, created lazily by getMessageListLive, so observers of a chat
     * keep the same instance across reloads.
     */
    val messageListCache = ArrayMap<Long, MutableLiveData<List<Conversation.ChatMessage>?>>()

    val newMessage = MutableLiveData<Conversation.ChatMessage?>()
    /**
     * Called with the chat id and the full sorted message list after each change made by
     * loadMessages or applyNewMessage.
     */
    var messageListListener: ((Long, List<Conversation.ChatMessage>) -> Unit)? = null
    val chatList = MutableLiveData<List<Conversation.Chat>?>()
    val chatIdLive = MutableLiveData<Long?>()
    val statusText = MutableLiveData<String>()
    val chatDetailLive = MutableLiveData<Long?>()
    val selectedChatId = MutableLiveData<Long?>()
    val selectedUserId = MutableLiveData<Long?>()
    val lastMessageIdLive = MutableLiveData<Long?>()
    /**
     * Recomputes the unread total from the cache each time chatList is set, so it only changes
     * when publishChatList runs.
     */
    val chatCountLive: LiveData<Int> = chatList.map { cacheManager.getUnreadCount() }

    var onReady: ((IMViewModel) -> Unit)? = null
    var pendingLimit: Int = 0

    /**
     * Must be assigned before any request or storage method runs; reading it unassigned throws
     * UninitializedPropertyAccessException. A null result makes requests fail and storage writes
     * return early.
     */
    lateinit var imSdkGetter: () -> IMSdk?

    /** 异步拉取会话列表 */
    fun refreshChatList(fromStart: Boolean = true, onDone: ((AccountError?) -> Unit)? = null) {
        // fromStart false continues after the chats already cached, so repeated calls page forward
        // by 50.
        launchIn { refreshChatListBody(fromStart, onDone) }
    }

    fun loadChatPage(
        start: Int = 0,
        count: Int = 50,
        onDone: ((AccountError?) -> Unit)? = null
    ) {
        launchIn { loadChatPageBody(start, count, onDone) }
    }

    fun loadMessagesIfNeeded(
        chatId: Long,
        withUserId: Long,
        inChat: Boolean,
        onError: (suspend (Exception?) -> Unit)?
    ): Job {
        // The cached message map decides the fetch mode. With messages present, only newer ones
        // are pulled after the last cached id. With none, the latest page is requested from id 0.
        val existingMessages = cacheManager.sortMessages(cacheManager.getOrCreateMessageMap(chatId))
        return if (existingMessages.isNotEmpty()) {
            loadNewMessageList(chatId, withUserId, inChat, onError)
        } else {
            loadMessages(chatId, withUserId, inChat, Conversation.ChatMessageFetchType.CMFT_Latest, 0L, onError)
        }
    }

    fun loadMessages(
        chatId: Long,
        withUserId: Long,
        inChat: Boolean = false,
        fetchType: Conversation.ChatMessageFetchType,
        lastMessageId: Long,
        onError: (suspend (Exception?) -> Unit)? = null,
        onSuccess: (suspend (Conversation.ChatMessageListResponse) -> Unit)? = null
    ): Job = launchIn {
        // Request type and payload are bundled by RequestBuilder. fetchType and lastMessageId
        // together pick the page the server returns.
        val req = RequestBuilder<Conversation.ChatMessageListRequest>().apply {
            type = 4
            setData(Conversation.ChatMessageListRequest.newBuilder().apply {
                this.lastMessageId = lastMessageId
                this.type = fetchType
                this.withUserId = withUserId
                this.inChat = inChat
                this.chatId = chatId
            }.build())
        }.build()
        Log.i(TAG, "ChatMessageListRequest:$req")
        Log.i(TAG, "[${chatId}] start load message list")
        when (val outcome = sendRequest<Conversation.ChatMessageListRequest, Conversation.ChatMessageListResponse>(req)) {
            // 失败时 onError 以 null 回调
            is AccountOutcome.Failure -> onError?.invoke(null)
            is AccountOutcome.Success -> {
                // A Success is assumed to carry a ChatMessageListResponse; any other payload type
                // throws ClassCastException here.
                val resp = outcome.value.data as Conversation.ChatMessageListResponse
                Log.i(TAG, "loading message list finished. message list size = ${resp.chatMessageListCount}")
                val list = resp.chatMessageListList
                // Merged into the cache even when empty; listeners, LiveData and storage are only
                // touched when the page has messages.
                cacheManager.addMessages(chatId, list)
                if (!list.isNullOrEmpty()) {
                    Log.i(TAG, "notify message list change")
                    val newList = cacheManager.getMessages(chatId)
                    // Uses value, not postValue, which is fine because launchIn runs this body on
                    // the main dispatcher.
                    getMessageListLive(chatId).value = newList
                    messageListListener?.invoke(chatId, newList)
                    // Persists the whole sorted list, not just the new page, so storage matches
                    // the cache for this chat.
                    syncMessages(chatId, newList)
                }
                onSuccess?.invoke(resp)
                // 成功后同样以 null 回调 onError
                onError?.invoke(null)
            }
        }
    }

    fun loadNewMessageList(
        chatId: Long,
        withUserId: Long,
        inChat: Boolean = false,
        onError: (suspend (Exception?) -> Unit)? = null
    ): Job = launchIn {
        // Read again on each pass. loadMessages adds the previous page to the cache before calling
        // onSuccess, so each request starts after the newest message already held.
        val lastId = cacheManager.getLastMessageId(chatId)
        Log.i(TAG, "loadNewMessageList lastMessageId=$lastId")
        loadMessages(chatId, withUserId, inChat, Conversation.ChatMessageFetchType.CMFT_Next, lastId, onError) { resp ->
            // 服务器仍返回新消息时继续加载，直到返回空列表
            if (resp.chatMessageListCount > 0) {
                Log.i(TAG, "loadNewMessageList resp.chatMessageListCount=${resp.chatMessageListCount}")
                // Only the first call passes onError on; later pages run with none. Example: pages
                // of 20, 20 and 0 messages mean three requests.
                loadNewMessageList(chatId, withUserId, inChat, null)
            } else {
                Log.i(TAG, "message list empty, load new message finish")
            }
        }
    }

    fun syncMessages(chatId: Long, messages: List<Conversation.ChatMessage>) {
        // Runs on IO so MMKV writes stay off the main thread. The write lock keeps it from
        // interleaving with the other chat and message writers.
        launchRequest(Dispatchers.IO) {
            imSdkGetter()?.let { sdk ->
                val userId = sdk.userId ?: return@let
                ChatStorage.storageLock.write {
                    // Iterates a snapshot, so later changes to the caller's list do not affect
                    // this write.
                    val copy = ArrayList(messages)
                    Log.d("OKIM", "update message list in storage")
                    // Messages live in a store per user and chat. Example: user 7 and chat 42 give
                    // store "7_42", index key "MESSAGE_IDS_42" and entries
                    // "message_42_<messageId>".
                    val mmkv = MmkvStorage.mmkvForKey("${userId}_$chatId")
                    val ids = copy.map { it.messageId }
                    // Removal runs before the index is rewritten, given the ids that are still
                    // current.
                    ChatStorage.removeStaleMessages(mmkv, chatId, ids)
                    mmkv.putString("MESSAGE_IDS_$chatId", ids.joinToString(","))
                    copy.forEach {
                        mmkv.putBytes("message_${it.chatId}_${it.messageId}", it.toByteArray())
                    }
                }
            }
        }
    }

    /**
     * Restores each chat's stored messages into the cache. postValue allows this to be called off
     * the main thread.
     */
    fun loadChatMessages(userId: Long, chats: List<Conversation.Chat>) {
        repeat(
            chats.size
        ) {
            val chatId = chats[it].chatId
            val messages = ChatStorage.loadChatMessages(userId, chatId)
            Log.i(
                TAG,
                "load chat message list for [${chats[it].user.nickname}] chatId:${chatId} uid:${userId} size:${messages.size}"
            )
            cacheManager.addMessages(chatId, messages)
            getMessageListLive(chatId).postValue(cacheManager.getMessages(chatId))
        }
    }

    fun messageListCache(chatId: Long) = getMessageListLive(chatId)

    fun getMessageListLive(chatId: Long): MutableLiveData<List<Conversation.ChatMessage>?> {
        // getOrPut creates the LiveData once per chat id and hands back that same instance
        // afterwards.
        return messageListCache.getOrPut(chatId) { MutableLiveData() }
    }

    /** The question of the chat that waits for the user's choice, null when none. */
    private val latestQuestions = HashMap<Long, MutableLiveData<Conversation.ChatMessage?>>()

    /**
     * One LiveData per chat, created on first use in the same way as the message lists.
     */
    fun latestQuestionLive(chatId: Long): MutableLiveData<Conversation.ChatMessage?> =
        latestQuestions.getOrPut(chatId) { MutableLiveData() }

    /** Sending the answer to [message] failed: the question waits for a choice again. */
    fun restoreQuestionState(chatId: Long, messageId: Long, message: Conversation.ChatMessage) {
        // postValue lets this run from a background callback; messageId is not read.
        latestQuestionLive(chatId).postValue(message)
    }

    fun publishChatList(count: Int = 0) {
        // When the SDK flag is on, the whole sorted cache is published. Otherwise only a prefix of
        // count chats is published.
        if (IMSdk.isEnabled) {
            chatList.value = cacheManager.chats
        } else {
            // A negative count keeps the current size. Example: count -1 with 30 chats shown gives
            // 30; with nothing published yet it gives 50.
            val newCount = if (count < 0) (chatList.value?.size ?: 50) else count
            chatList.value = cacheManager.sliceChats(0, newCount)
        }
    }

    fun notifyReady() { onReady?.invoke(this) }

    fun refreshChatDetail(chatId: Long, senderId: Long, onResult: (suspend (AccountOutcome<Conversation.Chat>) -> Unit)?) {
        launchIn {
            Log.i(TAG, "[${chatId}] chat detail refresh begin")
            val chatDetailRequest = Conversation.ChatDetailRequest.newBuilder()
                .setSenderId(senderId)
                .setChatId(chatId)
                .build()
            val chatDetail: RequestBuilder<Conversation.ChatDetailRequest> = RequestBuilder<Conversation.ChatDetailRequest>().apply {
                type = 11
                setData(chatDetailRequest)
            }
            when (val outcome = sendRequest<Conversation.ChatDetailRequest, Conversation.ChatDetailResponse>(chatDetail.build())) {
                is AccountOutcome.Failure -> {
                    val error = outcome.error
                    Log.e(TAG, "refresh chat detail failed: ${error.message}")
                    // Only this code is handled. For other errors only the log line runs, and
                    // onResult is not called.
                    if (error is ResponseError && error.code == 60102L) {
                        // 会话已不存在，从缓存中移除
                        cacheManager.getMessageCache().remove(chatId)
                        // The list is only re-sorted when the chat was actually in the pool.
                        if (cacheManager.chatPool.remove(chatId) != null) {
                            cacheManager.chats = cacheManager.sortedChats()
                        }
                        publishChatList(0)
                        // Reads the message map again after removal, so observers get what the
                        // cache now holds for this chat.
                        getMessageListLive(chatId).value =
                            cacheManager.sortMessages(cacheManager.getOrCreateMessageMap(chatId))
                        // Storage deletion runs in its own IO coroutine; onResult is called
                        // without waiting for it.
                        launchRequest(Dispatchers.IO) { deleteChatBody(chatId) }
                        onResult?.invoke(AccountOutcome.Failure(ChatNotFoundError()))
                    }
                }
                is AccountOutcome.Success -> (outcome.value.data as Conversation.ChatDetailResponse?)?.let { response ->
                    if (!response.hasChatInfo()) return@let
                    val detail = response.chatInfo
                    // The list is only republished when updateChat reports a change.
                    if (cacheManager.updateChat(detail)) {
                        publishChatList()
                        Log.i(TAG, "[${chatId}] chat detail refresh unread=${response.chatInfo.unreadTotal}")
                    }
                    onResult?.invoke(AccountOutcome.Success(response.chatInfo))
                }
            }
        }
    }

    /**
     * Linear search over the sorted chat list; returns null when no chat matches.
     */
    fun findChatById(chatId: Long): Conversation.Chat? = cacheManager.chats.firstOrNull { it.chatId == chatId }
    /**
     * Returns the first chat whose user matches, in sorted-list order.
     */
    fun findChatByUserId(userId: Long): Conversation.Chat? = cacheManager.chats.firstOrNull { it.user.userId == userId }
    fun applyNewMessage(chatId: Long, messageId: Long, newMessage: Conversation.ChatMessage) {
        val messages = cacheManager.getOrCreateMessageMap(chatId)
        // Inserts or replaces by message id, so a repeated id overwrites the earlier copy.
        messages[messageId] = newMessage
        val list = cacheManager.sortMessages(cacheManager.getOrCreateMessageMap(chatId))
        // Sets value directly, so callers must be on the main thread.
        getMessageListLive(chatId).value = list
        messageListListener?.invoke(chatId, list)
        syncMessages(chatId, list)
    }
    /**
     * Adds the Long in chatDetailLive to the cached unread total, with null counting as 0.
     */
    fun getUnreadCount(): Int = cacheManager.getUnreadCount() + (chatDetailLive.value ?: 0L).toInt()

    suspend fun sendHeartbeat() {
        // Does nothing when the getter returns null.
        imSdkGetter()?.let {
            Log.i("OKIM", "trigger heartbeat")
            it.scheduleHeartbeat(0L)
        }
    }

    suspend fun loadChatListRequest(request: Request<Conversation.ChatListRequest>, onDone: ((AccountError?) -> Unit)?) {
        val reference = request.data?.reference
        Log.d(
            TAG,
            "chat list request ${request.requestId} current state:$reference offset:${request.data?.offset} limit:${request.data?.limit}"
        )
        // End of the requested window. Example: offset 50 and limit 50 give 100, so up to 100
        // chats are published below.
        val offset = (request.data?.limit ?: 0L) + (request.data?.offset ?: 0L)
        when (val outcome = sendRequest<Conversation.ChatListRequest, Conversation.ChatListResponse>(request)) {
            is AccountOutcome.Failure -> onDone?.invoke(outcome.error)
            is AccountOutcome.Success -> {
                val response = outcome.value
                // A Success is assumed to carry a ChatListResponse.
                val data = (response.data as Conversation.ChatListResponse).chatListList
                println("ChatCacheManager updateChatList size=${data?.size ?: 0}")
                if (!data.isNullOrEmpty()) {
                    for (chat in data) {
                        // Keyed by chat id, so a chat already in the pool is replaced by the newer
                        // copy.
                        cacheManager.chatPool[chat.chatId] = chat
                    }
                    cacheManager.chats = cacheManager.sortedChats()
                }
                Log.i(TAG, "loading chat list finished. chat list size = ${data.size} ")
                if (data.isNotEmpty()) {
                    Log.i(TAG, "notify chat list change")
                    val newChats = cacheManager.sliceChats(0, 0)
                    publishChatList(offset.toInt())
                    // The flag is read before the coroutine starts, so the IO work uses the value
                    // current at publish time.
                    val syncStale = IMSdk.isEnabled
                    launchRequest(Dispatchers.IO) {
                        // Stale chats are removed before the new list is written, and both run in
                        // one coroutine to keep that order.
                        if (syncStale) syncChatListBody(newChats)
                        cacheChatListBody(newChats)
                    }
                }
                // Called with null on success, including when the page is empty.
                onDone?.invoke(null)
            }
        }
    }

    suspend fun enterChat(chatId: Long, senderId: Long): AccountOutcome<Unit> {
        val req = RequestBuilder<Conversation.ChatEnterRequest>().apply {
            type = 14
            setData(Conversation.ChatEnterRequest.newBuilder().apply {
                this.chatId = chatId
                this.senderId = senderId
            }.build())
        }.build()
        // Only the outcome matters here; the response payload is discarded.
        return when (val outcome = sendRequest<Conversation.ChatEnterRequest, Conversation.ChatEnterResponse>(req)) {
            is AccountOutcome.Failure -> AccountOutcome.Failure(outcome.error)
            is AccountOutcome.Success -> AccountOutcome.Success(Unit)
        }
    }

    /**
     * 发送消息，结果通过回调返回。
     */
    fun sendMessage(
        chatId: Long,
        userId: Long,
        req: Request<Conversation.ChatMessageSendRequest>,
        onError: (suspend (AccountError) -> Unit)?,
        onSuccess: (suspend () -> Unit)?
    ) {
        launchIn {
            when (val outcome = sendMessageAsync(chatId, userId, req)) {
                is AccountOutcome.Failure -> onError?.invoke(outcome.error)
                is AccountOutcome.Success -> onSuccess?.invoke()
            }
        }
    }

    fun sendMessageToChat(
        chat: Conversation.Chat,
        req: Request<Conversation.ChatMessageSendRequest>,
        onError: (suspend (AccountError) -> Unit)?,
        onSuccess: (suspend () -> Unit)?
    ) = sendMessage(chat.chatId, chat.user.userId, req, onError, onSuccess)

    suspend fun sendMessageAsync(
        chatId: Long,
        userId: Long,
        req: Request<Conversation.ChatMessageSendRequest>
    ): AccountOutcome<app.protocol.Response<Conversation.ChatMessageSendResponse>> {
        // Captured before sending, to detect whether another path has added messages to this chat
        // meanwhile.
        val lastMessageId = cacheManager.getLastMessageId(chatId)
        val outcome = sendRequest<Conversation.ChatMessageSendRequest, Conversation.ChatMessageSendResponse>(req)
        when (outcome) {
            is AccountOutcome.Failure -> {
                Log.e(TAG, "sendMessage failed: ${outcome.error.message}")
            }
            is AccountOutcome.Success -> {
                val response = outcome.value
                if (response.isSuccess) {
                    // Pulls new messages only if the cache has not moved on. Example: last id 100
                    // before and after sending triggers a CMFT_Next load from 100; if 101 has
                    // already arrived, the load is skipped.
                    if (lastMessageId == cacheManager.getLastMessageId(chatId)) {
                        loadNewMessageList(chatId, userId, true)
                    }
                } else {
                    // A response that arrives but is not marked successful is shown to the user.
                    // The outcome is still returned as Success.
                    showToast(response.message, false)
                }
            }
        }
        return outcome
    }

    /**
     * 通过 SDK 发送请求；SDK 不可用或发生异常时返回失败。
     */
    suspend fun <T : MessageLite, R : MessageLite> sendRequest(req: Request<T>): AccountOutcome<app.protocol.Response<R>> {
        val sdk = imSdkGetter() ?: return AccountOutcome.Failure(UnknownError())
        return try {
            // requestV2 reports errors as the left side of an Either, with the decoded response on
            // the right.
            val either = sdk.requestV2<T, R>(req)
            if (either.isLeft) {
                // Any exception from the SDK becomes an UnknownError failure instead of being
                // thrown.
                AccountOutcome.Failure(either.leftValue())
            } else {
                AccountOutcome.Success(either.rightValue)
            }
        } catch (e: Exception) {
            AccountOutcome.Failure(UnknownError(e))
        }
    }

    /**
     * 在给定调度器上启动一个协程，主体在 NonCancellable 中执行。
     */
    fun launchRequest(context: CoroutineDispatcher, body: suspend () -> Unit): Job =
        GlobalScope.launch(context + SupervisorJob()) {
            // NonCancellable lets body run to its end even if the returned Job is cancelled.
            withContext(NonCancellable) {
                body()
            }
        }

    /**
     * 启动一个协程，默认在主线程调度器上。
     */
    fun launchIn(context: CoroutineDispatcher? = null, body: suspend () -> Unit) = launchRequest(context ?: Dispatchers.Main) {
        // A null context means Dispatchers.Main, which the LiveData value writes in this class
        // rely on.
        body()
    }

    /** Fetches the first page of chats, or the page after the chats already cached. */
    private suspend fun refreshChatListBody(fromStart: Boolean, onDone: ((AccountError?) -> Unit)?) =
        loadChatPageBody(if (fromStart) 0 else cacheManager.chats.size, 50, onDone)

    /**
     * Passes start and count as the request's offset and limit; loadChatListRequest adds them to
     * size the published list.
     */
    private suspend fun loadChatPageBody(start: Int, count: Int, onDone: ((AccountError?) -> Unit)?) =
        loadChatListRequest(RequestBuilder<Conversation.ChatListRequest>().apply {
            type = 3
            setData(Conversation.ChatListRequest.newBuilder().setOffset(start.toLong()).setLimit(count.toLong()).build())
        }.build(), onDone)

    /** Drops a chat and its messages from storage. */
    private fun deleteChatBody(chatId: Long) {
        val userId = imSdkGetter()?.userId ?: return
        ChatStorage.storageLock.write {
            val mmkv = MmkvStorage.mmkvForId(userId)
            // Removes this chat's id from the stored index. Example: "3,42,9" minus chat 42
            // becomes "3,9"; a missing index ends up as an empty string.
            val ids = mmkv.getString("CHAT_IDS", null)?.split(",").orEmpty() - chatId.toString()
            mmkv.putString("CHAT_IDS", ids.joinToString(","))
            mmkv.removeValueForKey("chat_$chatId")
            // Passes an empty id list for the chat's own message store.
            ChatStorage.removeStaleMessages(MmkvStorage.mmkvForKey("${userId}_$chatId"), chatId, emptyList())
        }
    }

    /** Drops stored chats the server no longer lists. */
    private fun syncChatListBody(chats: List<Conversation.Chat>) {
        val userId = imSdkGetter()?.userId ?: return
        ChatStorage.storageLock.write {
            // Passes the ids of the chats just received as the ones to keep.
            ChatStorage.removeStaleChats(MmkvStorage.mmkvForId(userId), chats.map { it.chatId })
        }
    }

    /** Stores the chat list where ChatStorage.loadChats reads it: CHAT_IDS and chat_<id>. */
    private fun cacheChatListBody(chats: List<Conversation.Chat>) {
        val userId = imSdkGetter()?.userId ?: return
        ChatStorage.storageLock.write {
            val mmkv = MmkvStorage.mmkvForId(userId)
            // Overwrites the index with exactly these ids in list order. Example: chats 3 and 9
            // give "3,9".
            mmkv.putString("CHAT_IDS", chats.joinToString(",") { it.chatId.toString() })
            chats.forEach { mmkv.putBytes("chat_${it.chatId}", it.toByteArray()) }
        }
    }

    companion object {
        private const val TAG = "IMViewModel"
    }
}
