package app.call.chat

import android.content.Context
import android.widget.TextView
import app.call.ViewIds
import kotlinx.coroutines.delay
import pb.Conversation

/** The ringing countdown of an outgoing voice call: "60s" down to "1s" on the status, once a second. */
fun CallViewCoroutine(dialog: CallSendDialog): suspend Context.() -> Unit = {
    for (tick in 60 downTo 1) {
        dialog.view?.findViewById<TextView>(ViewIds.status)?.text = "${tick}s"
        delay(1000)
    }
}

/** The time since the call connected, as mm:ss on the status, once a second until cancelled. */
fun CallTimerCoroutine(dialog: CallSendDialog): suspend Context.() -> Unit = {
    var seconds = 0
    while (true) {
        delay(1000)
        seconds++
        dialog.view?.findViewById<TextView>(ViewIds.status)?.text = String.format("%02d:%02d", seconds / 60, seconds % 60)
    }
}

/** Reports a call status the call cache holds but the screen was not opened with. */
fun CallStatusCoroutine(dialog: CallSendDialog, status: Conversation.ChatCallStatus): suspend Context.() -> Unit = {
    dialog.reportCallStatus(status)
}
