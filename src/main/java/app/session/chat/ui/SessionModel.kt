package app.session.chat.ui

import android.content.Context
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.account.AccountEntity
import app.account.AccountOutcome
import app.call.ui.UploadImageContinuation
import app.call.ui.UploadVoiceContinuation
import app.common.ui.showToast
import app.im.chat.IMViewModel
import app.common.util.withSid
import app.model.ProfileApi
import app.model.UploadFileResp
import app.session.chat.ConversationModule
import app.network.ApiResponse
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import pb.Conversation
import retrofit2.Call

/**
 * The open chat's state on the session screen: the chat, its messages and the newest incoming
 * message, fed from the IM view model's live data (unnamed.ChatDataObserver).
 */
class SessionModel : ViewModel() {
    @JvmField
    var chatId = 0L
    lateinit var imViewModel: IMViewModel

    @JvmField
    val chatInfo = MutableLiveData<Conversation.Chat?>()
    @JvmField
    val messageList = MutableLiveData<List<Conversation.ChatMessage>?>()
    /** The other user's questions that the signed-in user has not answered, oldest first. */
    @JvmField
    val questionMessages: MutableLiveData<List<Conversation.ChatMessage>> = object : MutableLiveData<List<Conversation.ChatMessage>>() {
        override fun setValue(value: List<Conversation.ChatMessage>?) {
            super.setValue(value)
            // the newest of them waits for the user's choice
            latestQuestion.value = value.orEmpty().lastOrNull()
        }
    }
    @JvmField
    val incomingMessage = MutableLiveData<Conversation.ChatMessage>()
    /** The chat as shown (its lock decides the floating gift button). */
    val chatLiveData: MutableLiveData<Conversation.Chat?> get() = chatInfo

    /** The other user is online (the header's online state), from their profile. */
    @JvmField
    val loadingState = MutableLiveData<Boolean>()
    /** The other user is a friend already (add friend is then off). */
    @JvmField
    val chatCount = MutableLiveData<Boolean>()
    /** Set when the IM layer reports an event for this chat. */
    @JvmField
    val chatEventMatched = MutableLiveData<Boolean>()

    /** The question waiting for the user's choice in this chat, null when none (kept by the IM view model). */
    val latestQuestion: MutableLiveData<Conversation.ChatMessage?> get() = imViewModel.latestQuestionLive(chatId)

    /** Loads the other user's online and friend state (backend user/detail). */
    fun refreshUserState(userId: Long) = viewModelScope.launch {
        val detail = withSid { ProfileApi.getProfileApi().getUserDetail(it, userId) }
        if (!detail.isLeft) detail.rightValue()?.userInfo?.let {
            loadingState.value = it.online
            chatCount.value = it.isFriend
        }
    }

    /** The other user of [chat] became a friend. */
    fun onFriendAdded(chat: Conversation.Chat, unused: Any?) {
        chatCount.value = true
    }

    /**
     * Asks the IM server for [chat]'s detail; the error it answers with (a chat it no longer has is
     * a ChatNotFoundError, a FatalChatError) goes to [onError] on the main thread.
     */
    fun observeErrors(chat: Conversation.Chat, onError: suspend (AccountEntity) -> Unit) =
        imViewModel.refreshChatDetail(chat.chatId, ConversationModule.dependency.userId) { outcome ->
            if (outcome is AccountOutcome.Failure) onError(outcome.error)
        }

    /** Runs [action] against the IM view model of the screen. */
    fun <T> withImViewModel(action: (IMViewModel) -> T): T = action(imViewModel)

    /** Runs [action] against the IM view model on the main thread. */
    suspend fun runOnMain(action: IMViewModel.() -> Unit) = withContext(Dispatchers.Main) { imViewModel.action() }

    /** Uploads the picture at [path] (backend upload/image) and sends it into the chat as an image message. */
    suspend fun sendImage(context: Context, path: String) {
        val chat = chatInfo.value ?: return
        val url = upload(UploadImageContinuation(context, null, path, UPLOAD_IMAGE)) ?: return
        imViewModel.sendToChat(chat, Conversation.ChatMessageType.CMT_Image, Conversation.ChatMessageContent.newBuilder()
            .setImage(Conversation.ChatCT_Image.newBuilder().setUrl(url).setFullUrl(url).setThumbnailUrl(url)))
    }

    /** Uploads the recording at [path] (backend upload/voice) and sends it as a voice message of [seconds]. */
    suspend fun sendVoice(context: Context, path: String, seconds: Long) {
        val chat = chatInfo.value ?: return
        val url = upload(UploadVoiceContinuation(context, null, path, UPLOAD_VOICE)) ?: return
        imViewModel.sendToChat(chat, Conversation.ChatMessageType.CMT_Voice, Conversation.ChatMessageContent.newBuilder()
            .setVoice(Conversation.ChatCT_Voice.newBuilder().setDuration(seconds).setUrl(url)))
    }

    /** Sends the point into the chat as a location message (SendLocationCoroutine); [callback] runs once the IM server took it. */
    fun sendLocation(context: Context, latitude: Double, longitude: Double, callback: (() -> Unit)?) {
        @Suppress("UNCHECKED_CAST")
        viewModelScope.launch(block = SendLocationCoroutine(this, context, latitude, longitude, callback, null) as suspend CoroutineScope.() -> Unit)
    }

    /** The uploaded file's path, null (with the reason shown) when the upload failed. */
    private suspend fun upload(request: suspend (String) -> Any?): String? {
        @Suppress("UNCHECKED_CAST")
        val result = withContext(Dispatchers.IO) { withSid { sid -> request(sid) as Call<ApiResponse<UploadFileResp>> } }
        if (result.isLeft) showToast(result.leftValue().message)
        return if (result.isLeft) null else result.rightValue()?.path
    }

    companion object {
        const val UPLOAD_IMAGE = "upload/image"
        const val UPLOAD_VOICE = "upload/voice"

        /** The question messages of [messages] that no answer in them refers to, oldest first. */
        @JvmStatic
        fun questionMessagesOf(messages: List<Conversation.ChatMessage>?): List<Conversation.ChatMessage> {
            val answered = messages.orEmpty().filter { it.type == Conversation.ChatMessageType.CMT_Answer }
                .map { it.content.answer.questionMessageId }.toSet()
            return messages.orEmpty().filter { it.type == Conversation.ChatMessageType.CMT_Question && it.messageId !in answered }
        }

        /** The answer to [message] is being sent: its choices give way to the input bar. */
        @JvmStatic
        fun prepareQuestionMessage(ui: SessionModel, viewModel: IMViewModel, chatId: Long, messageId: Long, message: Conversation.ChatMessage) {
            viewModel.latestQuestionLive(chatId).value = null
        }

        /** The answer to [message] was sent: it no longer counts as waiting. */
        fun submitAnswer(ui: SessionModel, viewModel: IMViewModel, chatId: Long, messageId: Long, message: Conversation.ChatMessage) {
            ui.questionMessages.postValue(ui.questionMessages.value.orEmpty().filter { it.messageId != messageId })
        }
    }
}
