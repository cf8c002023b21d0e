/*
 * After a random wait of 800 to 2999 ms, marks the peer as typing unless mock typing is off or
 * LoginManager reports enabled.
 */
package app.call.ui

import android.content.Context
import app.user.login.LoginManager
import kotlinx.coroutines.delay
import kotlin.random.Random

suspend fun SessionFragment.mockTypingStatus(context: Context) {
    val duration = Random.nextLong(800, 3_000)
    delay(duration)
    // A null setting counts as off.
    val value = getChatController().mockTypingEnabled.value ?: false
    if (!value) {
        return
    }
    if (LoginManager.instance == null) {
        LoginManager.instance = LoginManager(context)
    }
    val instance = LoginManager.instance!!
    if (instance.isEnabled()) {
        return
    }
    getSessionViewModel().peerTyping.value = true
}
