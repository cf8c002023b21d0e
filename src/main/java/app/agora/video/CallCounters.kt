package app.agora.video

import app.call.R

import android.widget.TextView
import kotlinx.coroutines.delay

/** Counts the time since the call connected on [text] as mm:ss, once a second until cancelled. */
suspend fun runCounter(text: TextView) {
    var seconds = 0
    while (true) {
        delay(1000)
        seconds++
        text.text = String.format("%02d:%02d", seconds / 60, seconds % 60)
    }
}

/** The connecting countdown of an answered call: "19s" down to "0s" on the counter, once a second. */
class CallTimerJob(private val dialog: CallReceiveDialog) {
    suspend fun run() {
        for (remaining in 19 downTo 0) {
            delay(1000)
            dialog.view?.findViewById<TextView>(R.id.counter)?.text = "${remaining}s"
        }
    }
}
