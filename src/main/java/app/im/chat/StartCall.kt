package app.im.chat

import app.base.Navigator
import pb.Conversation

/**
 * Asks for a voice or video call with the chat's user: sends a call message (CMT_Call) into the
 * chat over IM. The call screens open when the server hands the call message back.
 */
suspend fun startCall(navigator: Navigator, chat: Conversation.Chat?, isVideo: Boolean, imViewModel: IMViewModel?) {
    chat ?: return
    val message = Conversation.ChatMessage.newBuilder()
        .setChatId(chat.chatId)
        .setReceiverId(chat.user.userId)
        .setSendTime(System.currentTimeMillis() / 1000)
        .setSenderType(Conversation.ChatSenderType.CST_User)
        .setReceiverType(Conversation.ChatReceiverType.CRT_User)
        .setType(Conversation.ChatMessageType.CMT_Call)
        .setContent(Conversation.ChatMessageContent.newBuilder().setCall(Conversation.ChatCT_Call.newBuilder().setIsVideo(isVideo)))
    val request = RequestBuilder<Conversation.ChatMessageSendRequest>().apply {
        type = 2
        setData(Conversation.ChatMessageSendRequest.newBuilder().setChatMessage(message).build())
    }.build()
    imViewModel?.sendMessageAsync(chat.chatId, chat.user.userId, request)
}
