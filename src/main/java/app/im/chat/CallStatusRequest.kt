package app.im.chat

import app.protocol.Request
import pb.Conversation

/**
 * The IM request that tells the other side of a call its new [status]: a CMT_CallResponse message
 * in the call's chat that carries the call message's id ([messageId]).
 */
fun callStatusRequest(
    status: Conversation.ChatCallStatus,
    senderId: Long,
    chatId: Long,
    receiverId: Long,
    source: String?,
    messageId: Long
): Request<Conversation.ChatMessageSendRequest> {
    val message = Conversation.ChatMessage.newBuilder()
        .setMessageId(messageId)
        .setChatId(chatId)
        .setSenderId(senderId)
        .setReceiverId(receiverId)
        .setSendTime(System.currentTimeMillis() / 1000)
        .setSenderType(Conversation.ChatSenderType.CST_User)
        .setReceiverType(Conversation.ChatReceiverType.CRT_User)
        .setType(Conversation.ChatMessageType.CMT_CallResponse)
        .setSource(source.orEmpty())
        .setContent(Conversation.ChatMessageContent.newBuilder().setCall(Conversation.ChatCT_Call.newBuilder().setStatus(status)))
    return RequestBuilder<Conversation.ChatMessageSendRequest>().apply {
        type = 2
        setData(Conversation.ChatMessageSendRequest.newBuilder().setChatMessage(message).build())
    }.build()
}
