/*
 * Handles cancel taps on an incoming-call dialog. Each View received from the channel logs a
 * cancel event, reports a refused status and leaves the room. The loop runs until the channel is
 * closed.
 */
package app.agora.video

import android.view.View
import app.analytics.Analytics
import app.analytics.ExitReason
import app.call.ui.TypedChatParams
import kotlinx.coroutines.channels.ReceiveChannel
import kotlinx.coroutines.delay
import pb.Conversation

class CallCancelClickJob(private val views: ReceiveChannel<View>, private val clickable: Boolean, private val view: View, private val dialog: CallReceiveDialog) {
    suspend fun run() {
        val cancelBtn = views

        for (clicked in cancelBtn) {
            Analytics.track("cancel_call_receive", TypedChatParams(ExitReason.Cancel, dialog.chatMessageOf().chatId, dialog.chatMessage.user.userId))
            dialog.reportCallStatus(Conversation.ChatCallStatus.CallStatus_Refuse)
            dialog.leaveRoom()

            // The view is made clickable again only half a second after each tap, and only when
            // clickable is true.
            delay(500)
            if (clickable) {
                view.isClickable = true
            }
        }
    }
}
