/*
 * Ends an unanswered outgoing call after 60 seconds by showing the first status text as a toast.
 * If the dialog is still added, it also tracks a timeout cancel event, reports a timeout status
 * and leaves the room.
 */
package app.call.dialog

import android.content.Context
import app.analytics.Analytics
import app.analytics.ExitReason
import app.call.manager.CallStatusFormatter
import app.call.ui.TypedChatParamsAlt
import app.toast.Toaster
import kotlinx.coroutines.delay
import pb.Conversation

suspend fun schedulerTimeoutJob(context: Context, sendDialog: CallSendDialog) {
    delay(60_000)
    Toaster.show(CallStatusFormatter.statusTextRes[0], 0)
    // The toast above is shown even when the dialog is detached; only tracking, reporting and
    // leaving the room depend on it still being added.
    if (sendDialog.isAdded) {
        Analytics.track(
            "cancel_call_send", TypedChatParamsAlt(
                ExitReason.Timeout,
                sendDialog.chatMessage.chatId,
                sendDialog.chatMessage.user.userId
            )
        )
        sendDialog.reportCallStatus(Conversation.ChatCallStatus.CallStatus_Timeout, context)
        sendDialog.exitRoom()
    }
}
