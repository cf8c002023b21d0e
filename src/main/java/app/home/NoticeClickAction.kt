/*
 * Actor body that, for each view received on its channel, hides the notice and switches to the
 * conversation tab. After 500 ms it re-enables the stored view when clickable is true.
 */
package app.home

import android.view.View
import com.cupidwell.R
import kotlinx.coroutines.channels.ActorScope
import kotlinx.coroutines.delay
import pub.fury.im.features.home.MainActivity

class NoticeClickAction(
  private val clickedView: View,
  private val clickable: Boolean,
  private val activity: MainActivity
) {
  suspend fun ActorScope<View>.invoke() {
    // Queued sends are handled one at a time, each waiting its own 500 ms.
    for (view in channel) {
      activity.hideNotice()
      activity.selectTab(R.id.itemConversation)
      delay(500)
      if (clickable) clickedView.isClickable = true
    }
  }
}
