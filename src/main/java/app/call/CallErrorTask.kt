/*
 * Shows the receiving Context's string form in an error toast, waits 200 ms, then makes the owner
 * leave the channel with true.
 */
package app.call

import android.content.Context
import app.common.ui.showToast as toast
import kotlinx.coroutines.delay

class CallErrorTask(private val owner: CallDialog) {
    suspend operator fun Context.invoke() {
        toast("Error : $this")
        delay(200)
        owner.leaveChannel(true)
    }
}
