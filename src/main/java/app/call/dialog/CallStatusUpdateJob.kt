/*
 * Toasts the text for the call's status, waits one second, then makes the sending dialog leave its
 * room.
 */
package app.call.dialog

import android.content.Context
import app.call.manager.CallStatusFormatter
import app.util.toast
import kotlinx.coroutines.delay
import pb.Conversation

suspend fun callStatusUpdateJob(context: Context, sendDialog: CallSendDialog, call: Conversation.ChatCT_Call) {
    toast(CallStatusFormatter[context, call.status])
    delay(1000)
    sendDialog.exitRoom()
}
