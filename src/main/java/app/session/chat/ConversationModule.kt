package app.session.chat

import androidx.fragment.app.Fragment
import app.chat.message.MessageListFragment
import app.user.login.LoginManager
import pb.Conversation

/**
 * What the chat screen asks of the rest of the app. The full set of these links (payments, calls,
 * profiles) is app.call.ui.CallDependencyImpl, still out (README); this holds the ones the chat
 * screen calls now.
 */
object ConversationModule {
    val dependency = Dependency

    object Dependency {
        /** The signed-in user. */
        val userId: Long? get() = LoginManager.instance?.getUid()
        val source: String get() = ""

        /** The message list of [chat], as CallDependencyImpl.createChatFragment makes it. */
        fun createChatFragment(chat: Conversation.Chat): Fragment = MessageListFragment().apply {
            arguments = (arguments ?: android.os.Bundle()).apply { putByteArray("chat", chat.toByteArray()) }
        }
    }
}
