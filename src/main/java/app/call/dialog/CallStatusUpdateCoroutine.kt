package app.call.dialog

import android.content.Context
import kotlinx.coroutines.delay

private suspend fun CallReceiveDialog.callStatusUpdateCoroutine(context: Context) {
    // Leaves the room one second after starting, with no check of state.
    delay(1000)
    exitRoom()
}
