/*
 * Times out an unanswered incoming call. After 60 seconds, if the receive dialog is still alive,
 * it logs a timeout cancel event, reports Timeout status and leaves the channel.
 */
package app.agora.video

import android.content.Context
import app.analytics.Analytics
import app.analytics.ExitReason
import app.call.ui.TypedChatParams
import app.util.isAlive
import kotlinx.coroutines.delay
import pb.Conversation

class CallTimeoutJob(private val dialog: CallReceiveDialog) {
    suspend fun run(ctx: Context) {
        delay(60000)

        if (!dialog.isAlive()) {
            return
        }

        val chatId = dialog.chatMessage.chatId
        val targetId = dialog.chatMessage.user.userId
        Analytics.track("cancel_call_receive", TypedChatParams(ExitReason.Timeout, chatId, targetId))

        dialog.reportCallStatus(Conversation.ChatCallStatus.CallStatus_Timeout)
        dialog.leaveChannel()
    }
}
