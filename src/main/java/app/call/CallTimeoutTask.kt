package app.call

import android.content.Context
import app.res.ids.util.toast
import kotlinx.coroutines.delay

class CallTimeoutTask(private val owner: CallUiHost) {
    suspend operator fun Context.invoke() {
        delay(200)
        toast("The call reached a maximum duration limit,will be exit!!")
        owner.dialog.leaveRoom(true)
    }
}
