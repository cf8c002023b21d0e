package app.call.dialog

import android.content.Context
import app.resource.R
import android.widget.TextView
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive

class StatusTimerCoroutine(private val owner: CallSendDialog) {
    suspend operator fun invoke(context: Context) {
        // Refreshes the call duration once a second while the dialog is still shown
        while (owner.isActive && owner.a0() && owner.f0()) {
            delay(1000)
            // A missing status view is skipped, and the timer keeps ticking until the loop
            // condition fails.
            val v = owner.findViewById(R.id.status) as TextView?
            v?.text = owner.formatDuration(owner.getElapsedTime())
        }
    }
}
