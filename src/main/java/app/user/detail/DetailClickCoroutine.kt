/*
 * Drains clicked text views from a channel one at a time. Each click logs an analytics event for
 * the fragment's user and requests the target uid from getUserInfo. On a right result it opens
 * ChatActivity with that uid, then waits 500 ms before making the view clickable again.
 */
package app.user.detail

import android.view.View
import android.widget.TextView
import app.analytics.Analytics
import app.base.NavigatorActivity
import kotlinx.coroutines.channels.ReceiveChannel
import kotlinx.coroutines.delay

class DetailClickCoroutine(
    private val view: View,
    private val disableAfterClick: Boolean,
    private val fragment: UserDetailFragment,
) {

    suspend operator fun invoke(channel: ReceiveChannel<TextView?>) {
        for (clicked in channel) {
                val userId = fragment.user.userId
                Analytics.track("call_user_detail", PutTargetUidEvent(userId))

                val targetUid = fragment.getUserInfo().userId
                // This is null when the host activity is not a NavigatorActivity, and the chat
                // launch below is then skipped.
                val callingActivity = fragment.activity as? NavigatorActivity
                val result = requestPutTargetUid(targetUid, callingActivity, null)
                result.ifLeft {  }
                result.runOnRightAsync {
                        callingActivity?.startActivity<ChatActivity> {
                            putExtra("uid", targetUid)
                        }
                    }

                // Debounce before the view accepts clicks again
                delay(500L)
                if (disableAfterClick) {
                    view.isClickable = true
                }
            }
    }
} // class DetailClickCoroutine
