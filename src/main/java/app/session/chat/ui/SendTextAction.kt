package app.session.chat.ui

import android.content.Context
import app.common.ui.showToast
import app.im.chat.IMViewModel
import app.im.chat.RequestBuilder
import pb.Conversation

/**
 * Sends [content] as a text message into [chat] (IM request type 2) and calls [onDone] once the
 * IM server took it. Empty text is not sent; a refused send shows the server's reason.
 */
class SendTextAction(
    private val context: Context,
    private val content: String,
    private val chat: Conversation.Chat,
    private val onDone: () -> Unit
) : (IMViewModel) -> Unit {
    override fun invoke(viewModel: IMViewModel) {
        if (content.isEmpty()) return
        viewModel.sendToChat(chat, Conversation.ChatMessageType.CMT_Text,
            Conversation.ChatMessageContent.newBuilder().setText(Conversation.ChatCT_Text.newBuilder().setText(content)), onDone)
    }
}

/**
 * Sends a message of [type] with [content] from the signed-in user into [chat] (IM request type 2)
 * and calls [onSent] once the IM server took it; a refused send shows the server's reason.
 */
fun IMViewModel.sendToChat(
    chat: Conversation.Chat,
    type: Conversation.ChatMessageType,
    content: Conversation.ChatMessageContent.Builder,
    onSent: (() -> Unit)? = null
) {
    val message = Conversation.ChatMessage.newBuilder()
        .setChatId(chat.chatId)
        .setReceiverId(chat.user.userId)
        .setReceiverType(Conversation.ChatReceiverType.CRT_User)
        .setSenderType(Conversation.ChatSenderType.CST_User)
        .setType(type)
        .setSendTime(System.currentTimeMillis() / 1000)
        .setContent(content)
        .build()
    val request = RequestBuilder<Conversation.ChatMessageSendRequest>().apply {
        this.type = 2
        setData(Conversation.ChatMessageSendRequest.newBuilder().setChatMessage(message).build())
    }.build()
    sendMessageToChat(chat, request, { error -> showToast(error.message) }) { onSent?.invoke() }
}
