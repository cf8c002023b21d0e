/*
 * Handles back clicks as an actor. Each click clears the fragment's view cache and trims its
 * message cache, and the nested Delayed job pops the navigator's back stack 50 ms later.
 */
package app.session.chat.ui

import android.content.Context
import android.view.View
import kotlinx.coroutines.channels.ActorScope
import kotlinx.coroutines.delay

class BackClickHandler(
    private val view: View,
    private val clickable: Boolean,
    private val fragment: BaseSessionFragment
) {
    // Handles each click sent to the actor, re-enabling the view after a short debounce.
    suspend operator fun invoke(scope: ActorScope<View>) {
        for (click in scope.channel) {
            fragment.clearViewCache()
            // The lambda's receiver is passed on to Delayed as its Context argument.
            fragment.trimMessageCacheOnBack { Delayed(this@BackClickHandler)(this) }
            delay(500)
            if (clickable) view.isClickable = true
        }
    }

    class Delayed(private val handler: BackClickHandler) {
        suspend operator fun invoke(owner: Context) {
            delay(50)
            // If navigator() returns null, nothing is popped.
            handler.fragment.navigator()?.popBackStack()
        }
    }
}
