/*
 * Waits one second first, then toasts the given status's text and makes the sending dialog leave
 * its room.
 */
package app.call.dialog

import android.content.Context
import app.call.manager.CallStatusFormatter
import app.util.toast
import kotlinx.coroutines.delay
import pb.Conversation

suspend fun checkMsgStatusJob(context: Context, sendDialog: CallSendDialog, status: Conversation.ChatCallStatus) {
    delay(1000)
    toast(CallStatusFormatter[context, status])
    sendDialog.exitRoom()
}
