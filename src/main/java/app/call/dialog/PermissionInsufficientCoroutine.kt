package app.call.dialog

import android.content.Context
import kotlinx.coroutines.delay
import pb.Conversation

private suspend fun CallDialog.permissionInsufficientCoroutine(context: Context) {
    // Refusal is reported first, then a 2 s pause before leaving the room.
    reportCallStatus(Conversation.ChatCallStatus.CallStatus_Refuse, context)
    delay(2000)
    exitRoom()
}
