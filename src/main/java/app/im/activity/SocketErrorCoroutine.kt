/*
 * Forwards a socket error and its socket to IMBaseActivity.handleRespError along with the owning
 * activity.
 */
package app.im.activity

import pub.fury.im.imsdk.impl.IMBaseActivity
import java.net.Socket

class SocketErrorCoroutine(private val activity: IMBaseActivity) {
    suspend fun invoke(error: Exception, socket: Socket) {
        IMBaseActivity.handleRespError(activity, error, socket)
    }
}
