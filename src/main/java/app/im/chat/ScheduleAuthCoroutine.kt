/*
 * Tries to authenticate the client a limited number of times, stopping early once a user id
 * exists, authentication succeeds, or re-authorization is required.
 */
package app.im.chat

import android.util.Log
import app.common.error.ReauthRequired
import app.im.activity.AuthFailure
import app.im.activity.MissingSessionResult
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive

suspend fun CoroutineScope.scheduleAuth(client: IMSdk) {
    var count = 1
    // count starts at 1 and must stay below 3, so at most two attempts run: count 1, then 2, and
    // the loop ends at 3.
    while (count < 3 && isActive) {
        if (client.hasUserId()) {
            Log.d(client.logTag, "already authorized")
            break
        } else {
            val result = client.authenticate()
            if (result.isLeft()) {
                val exp = result.leftValue()
                if (exp !is AuthFailure && exp !is MissingSessionResult) {
                    Log.i(client.logTag, exp.message ?: "auth failed at scheduleAuth [$count]")
                }
                // ReauthRequired ends retrying at once and tells the client its authorization is
                // invalid.
                if (exp is ReauthRequired) {
                    client.onReAuthorizationInvalidate()
                    break
                }
                // Waits 10 milliseconds between attempts.
                delay(1_0L)
                count++
            } else {
                Log.i(client.logTag, "auth done userId = ${result.rightValue()} [${count}]")
                break
            }
        }
    }
}
