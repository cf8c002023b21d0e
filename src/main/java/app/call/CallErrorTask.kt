package app.call

import android.content.Context
import app.res.ids.util.toast
import kotlinx.coroutines.delay

class CallErrorTask(private val owner: CallErrorHost) {
    suspend operator fun Context.invoke() {
        toast("Error : $this")
        delay(200)
        owner.dialog.leaveRoom(true)
    }
}
