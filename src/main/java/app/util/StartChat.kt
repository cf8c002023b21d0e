package app.util

import androidx.lifecycle.ViewModelProvider
import app.base.NavigatorActivity
import app.call.ui.ChatArrivedLauncher
import app.call.ui.ChatSessionItemMapper
import app.chat.model.RelationshipApi
import app.common.ui.showToast
import app.common.util.withSid
import app.im.chat.IMViewModel
import kotlin.coroutines.resume
import pb.Conversation
import kotlin.coroutines.suspendCoroutine

/**
 * Opens the chat with [userId]: the backend starts it (sns/start_chat), the IM chat list is
 * fetched again when it does not hold the chat yet, and the chat screen opens on it. A refusal
 * is shown as a toast. [open] shows it (SessionFragment.bindChat, through ChatArrivedLauncher); the
 * customer-service chat has its own screen.
 */
suspend fun startChat(
    userId: Long,
    activity: NavigatorActivity?,
    open: (Conversation.Chat) -> Unit = { ChatArrivedLauncher(activity, ChatSessionItemMapper.INSTANCE).invoke(it) },
) {
    activity ?: return
    val chatId = withSid { RelationshipApi.default().startChat(it, userId) }
        .fold({ showToast(it.message); null }, { it?.chatInfo?.chatId }) ?: return
    val viewModel = ViewModelProvider(activity).get(IMViewModel::class.java)
    val chat = viewModel.findChatById(chatId)
        ?: suspendCoroutine { done -> viewModel.refreshChatList(true) { done.resume(viewModel.findChatById(chatId)) } }
        ?: return
    open(chat)
}
