/*
 * Handles chat clicks from an actor channel one at a time: each click opens a conversation with
 * the shown user, reports a failure through ErrorToast.chatHandler, and on success hands the Chat
 * to ChatSendAction. It then waits 500 ms before reading the next click.
 */
package app.user.detail

import android.view.View
import android.widget.LinearLayout
import app.base.NavigatorActivity
import kotlinx.coroutines.channels.ActorScope
import kotlinx.coroutines.delay

internal class ChatClickAction(
    val view: View,
    val disableAfterClick: Boolean,
    val fragment: UserDetailFragment
) {
    suspend operator fun invoke(scope: ActorScope<View>) {
        for (clicked in scope.channel) {
            // The clicked view must be a LinearLayout, because the cast throws otherwise.
            val layout = clicked as LinearLayout
            val partnerUid: Long = fragment.getUserInfoOf(fragment).userId
            val result = openConversation(
                partnerUid,
                fragment.activity as? NavigatorActivity,
                null
            )
            result.onLeft(ErrorToast.chatHandler)
            result.runOnRightAsync(
                ChatSendAction(
                    layout,
                    fragment
                )::invoke
            )

            // debounce before the view accepts the next click
            delay(500)

            // The view becomes clickable again only after the delay, and only when
            // disableAfterClick is set.
            if (disableAfterClick) {
                view.isClickable = true
            }
        }
    }
}
