package app.session.chat.ui

import android.view.View
import android.widget.ImageView
import kotlinx.coroutines.channels.ActorScope
import kotlinx.coroutines.delay

class InputClickHandler(
    private val view: View,
    private val clickable: Boolean,
    private val fragment: BaseSessionFragment
) {
    // Handles each click sent to the actor, re-enabling the view after a short debounce.
    suspend operator fun invoke(scope: ActorScope<View>) {
        for (click in scope.channel) {
            // Every click sent must be an ImageView; any other view throws ClassCastException here
            // and ends the loop.
            click as ImageView
            fragment.sendTextMessage()
            delay(500)
            if (clickable) view.isClickable = true
        }
    }
}
