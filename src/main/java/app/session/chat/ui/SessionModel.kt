package app.session.chat.ui

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.im.chat.IMViewModel
import pb.Conversation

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
    @JvmField
    val questionMessages = MutableLiveData<List<Conversation.ChatMessage>>()
    @JvmField
    val incomingMessage = MutableLiveData<Conversation.ChatMessage>()
    /** Set when the IM layer reports an event for this chat. */
    @JvmField
    val chatEventMatched = MutableLiveData<Boolean>()

    /** Runs [action] against the IM view model of the screen. */
    fun <T> withImViewModel(action: (IMViewModel) -> T): T = action(imViewModel)

    companion object {
        /** The question messages of [messages], oldest first. */
        @JvmStatic
        fun questionMessagesOf(messages: List<Conversation.ChatMessage>?): List<Conversation.ChatMessage> =
            messages.orEmpty().filter { it.type == Conversation.ChatMessageType.CMT_Question }
    }
}
