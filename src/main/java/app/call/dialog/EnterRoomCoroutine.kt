package app.call.dialog

import android.content.Context
import android.util.Log
import kotlinx.coroutines.delay
import pb.Conversation

private suspend fun CallDialog.enterRoomCoroutine(context: Context) {
    var i = 0
    // Bound is inclusive, giving 601 polls 50 ms apart, about 30 s in all.
    while (i <= 20 * 30) { // 30s
        delay(50)
        if (remoteUserInRoom.get()) {
            return
        }
        i++
    }
    Log.i("CALL", "After 30s waiting for remote user enter room failed, exit room now")
    // The timeout status is reported before leaving, not after.
    reportCallStatus(Conversation.ChatCallStatus.CallStatus_Timeout, context)
    exitRoom()
}
