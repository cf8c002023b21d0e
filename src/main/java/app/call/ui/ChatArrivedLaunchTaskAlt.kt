package app.call.ui

import kotlin.coroutines.Continuation
import pb.Conversation

/** The task ChatArrivedLauncherAlt runs on the activity's UI scope: it shows the arrived chat (startCustomerServiceChat). */
class ChatArrivedLaunchTaskAlt(
    private val launcher: ChatArrivedLauncherAlt,
    private val chat: Conversation.Chat,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<Unit>?,
) : suspend () -> Unit {
    override suspend fun invoke() = launcher.startCustomerServiceChat(chat)
}
