package app.im.chat

import kotlin.coroutines.Continuation
import pb.Conversation

/** Tells the IM server that [userId] entered [chat] (type 14), which clears the chat's unread count there. */
class OpenChatCoroutine(
    private val viewModel: IMViewModel,
    private val chat: Conversation.Chat,
    private val userId: Long,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<Unit>?,
) : suspend () -> Unit {
    override suspend fun invoke() {
        viewModel.enterChat(chat.chatId, userId)
    }
}
