/*
 * Reports the call as refused, waits 2000 ms, then leaves the channel using leaveChannel's default
 * argument.
 */
package app.call

import android.content.Context
import kotlinx.coroutines.delay
import pb.Conversation

class CallRefuseTask(private val callDialog: CallDialog) {
    suspend operator fun Context.invoke() {
        callDialog.reportCallStatus(Conversation.ChatCallStatus.CallStatus_Refuse)
        delay(2000)

        callDialog.leaveChannel()
    }
}
