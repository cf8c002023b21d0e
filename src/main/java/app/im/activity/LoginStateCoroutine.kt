/*
 * Disconnects the activity's IM SDK, doing nothing when imSdk is null.
 */
package app.im.activity

import pub.fury.im.imsdk.impl.IMBaseActivity

class LoginStateCoroutine(private val activity: IMBaseActivity) {
    suspend fun invoke() {
        activity.imSdk?.disconnect()
    }
}
