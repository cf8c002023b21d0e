/*
 * Handles add-friend clicks read one at a time from an actor channel: each click is tracked in
 * analytics, then AddFriendAction is launched in the fragment's scope unless the user is already a
 * friend.
 */
package app.user.detail

import android.view.View
import app.analytics.Analytics
import kotlinx.coroutines.channels.ActorScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

internal class AddFriendClickAction(
    val view: View,
    val disableAfterClick: Boolean,
    val fragment: UserDetailFragment
) {
    suspend operator fun invoke(scope: ActorScope<View>) {
        for (clicked in scope.channel) {
            val userInfo = fragment.userInfo
            val profileId = userInfo.userId
            Analytics.track("add_friend_user_detail", PutTargetUid(profileId))

            when (userInfo.isFriend) {
                true -> Unit
                // Launched and not awaited, so the 500 ms delay starts right away.
                false -> fragment.launch { AddFriendAction(fragment, userInfo)() }
            }
            // debounce before the view accepts the next click
            delay(500)

            if (disableAfterClick) {
                view.isClickable = true
            }
        }
    }
}
