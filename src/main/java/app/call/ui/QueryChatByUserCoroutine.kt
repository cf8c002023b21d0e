package app.call.ui

import app.chat.model.RelationshipApi

suspend fun queryChatByUser(selfId: String, userId: String?, timeoutMs: Long): Any? {
    // Without a userId, the chat is started with selfId.
    return RelationshipApi.getApi().startChat(userId ?: selfId, timeoutMs)
}
