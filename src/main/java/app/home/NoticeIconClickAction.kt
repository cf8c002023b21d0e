/*
 * Actor body that hides the activity's notice for each view received, then after 500 ms re-enables
 * the stored view when clickable is true, without changing tabs.
 */
package app.home

import android.view.View
import kotlinx.coroutines.channels.ActorScope
import kotlinx.coroutines.delay
import pub.fury.im.features.home.MainActivity

class NoticeIconClickAction(private val clickedView: View, private val clickable: Boolean, private val activity: MainActivity) {

  suspend fun ActorScope<View>.invoke() {
    for (view in channel) {
      activity.hideNotice()
      delay(500)
      if (clickable) clickedView.isClickable = true
    }
  }
}
