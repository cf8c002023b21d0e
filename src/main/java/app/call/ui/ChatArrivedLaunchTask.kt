package app.call.ui

import kotlin.coroutines.Continuation
import pb.Conversation

/** The task ChatArrivedLauncher runs on the activity's UI scope: it shows the arrived chat (startChat). */
class ChatArrivedLaunchTask(
    private val launcher: ChatArrivedLauncher,
    private val chat: Conversation.Chat,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<Unit>?,
) : suspend () -> Unit {
    override suspend fun invoke() = launcher.startChat(chat)
}
