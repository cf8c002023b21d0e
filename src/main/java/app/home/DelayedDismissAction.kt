/*
 * Suspends the caller for three seconds, then dismisses the activity's new-message notice.
 */
package app.home

import kotlinx.coroutines.delay
import pb.Conversation.ChatMessage
import pub.fury.im.features.home.MainActivity

class DelayedDismissAction(private val activity: MainActivity, private val message: ChatMessage) {
  suspend operator fun invoke() {
    delay(3000)

    MainActivity.dismissNewMessageNoticeFor(activity)
  }
}
