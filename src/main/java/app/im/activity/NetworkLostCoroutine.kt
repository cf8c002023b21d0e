/*
 * Logs the network loss, then disconnects the activity's IM SDK unless imSdk is null.
 */
package app.im.activity

import android.util.Log
import pub.fury.im.imsdk.impl.IMBaseActivity

class NetworkLostCoroutine(private val activity: IMBaseActivity) {
    suspend fun invoke() {
        Log.i("OKTCP", "网络已断开")
        activity.imSdk
        activity.imSdk?.disconnect()
    }
}
