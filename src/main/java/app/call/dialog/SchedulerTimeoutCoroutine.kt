package app.call.dialog

import android.content.Context
import app.analytics.Analytics
import app.analytics.ExitReason
import app.call.ui.TypedChatParams
import kotlinx.coroutines.delay
import pb.Conversation

private suspend fun CallReceiveDialog.schedulerTimeoutCoroutine(context: Context) {
    // 1000 * 60 ms is one minute.
    delay(1000 * 60)
    // Only a call still pending after the wait is treated as timed out.
    if (!isCallPending()) {
        return
    }
    Analytics.track("cancel_call_receive", TypedChatParams(ExitReason.Timeout, chatMessage.chatId, chatMessage.user.userId))
    reportCallStatus(Conversation.ChatCallStatus.CallStatus_Timeout, context)
    exitRoom()
}
