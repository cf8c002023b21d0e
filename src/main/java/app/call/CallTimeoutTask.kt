/*
 * After a 200 ms pause, shows a maximum-duration toast and makes the owner leave the channel with
 * true.
 */
package app.call

import android.content.Context
import app.common.ui.showToast as toast
import kotlinx.coroutines.delay

class CallTimeoutTask(private val owner: CallDialog) {
    suspend operator fun Context.invoke() {
        delay(200)
        toast("The call reached a maximum duration limit,will be exit!!")
        owner.leaveChannel(true)
    }
}
