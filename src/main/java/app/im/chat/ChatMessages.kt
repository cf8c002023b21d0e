@file:JvmName("ChatMessages")

package app.im.chat

import pb.Conversation

/** Whether this is a call message (its content.call holds the call's status). */
fun Conversation.ChatMessage.isCallMessage() = type == Conversation.ChatMessageType.CMT_Call

/** A copy of this call message with [status] as its call status. */
fun Conversation.ChatMessage.withCallStatus(status: Conversation.ChatCallStatus): Conversation.ChatMessage =
    toBuilder().setContent(content.toBuilder().setCall(content.call.toBuilder().setStatus(status))).build()

/** A short text naming the message, for logs. */
fun Conversation.ChatMessage.toLogLabel() = "[$messageId] $type $senderId->$receiverId in $chatId"
