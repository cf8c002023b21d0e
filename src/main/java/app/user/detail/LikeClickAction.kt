/*
 * Handles like clicks from an actor channel one at a time: each click tracks the target and the
 * new like state, asks userViewModel to like the user, shows a toast on failure, and waits 500 ms
 * before the next click.
 */
package app.user.detail

import android.view.View
import android.widget.TextView
import app.analytics.Analytics
import app.common.ui.showToast
import kotlinx.coroutines.channels.ActorScope
import kotlinx.coroutines.delay

internal class LikeClickAction(
    val view: View,
    val disableAfterClick: Boolean,
    val fragment: UserDetailFragment,
    private val likeView: TextView
) {
    suspend operator fun invoke(scope: ActorScope<View>) {
        for (clicked in scope.channel) {
            val profileId = fragment.userInfo.userId
            // This is the state after the click: a likeView that is selected now gives false.
            val afterClickState = !likeView.isSelected
            Analytics.track("like_user_detail", PutTargetUidAndLike(profileId, afterClickState))
            fragment.userViewModel.likeUser().ifLeft { it.showToast() }
            // debounce before the view accepts the next click
            delay(500)

            if (disableAfterClick) {
                view.isClickable = true
            }
        }
    }
}
