/*
 * Actor body that opens the contact info screen for each view received. It re-enables the stored
 * view 500 ms later when clickable is true.
 */
package app.home

import android.view.View
import app.account.dialog.ContactInfoFragment
import kotlinx.coroutines.channels.ActorScope
import kotlinx.coroutines.delay
import pub.fury.im.features.home.MainActivity

class ServiceFabClickAction(
  private val clickedView: View,
  private val clickable: Boolean,
  private val activity: MainActivity
) {
  suspend fun ActorScope<View>.invoke() {
    for (view in channel) {
      val navigator = activity.navigator
      // Skipped when a ContactInfoFragment is already present, so repeated clicks do not push a
      // second one.
      if (!navigator.hasFragment(ContactInfoFragment::class.java)) {
        openContactInfo(activity)
      }
      // Debounce before the view accepts clicks again
      delay(500)
      if (clickable) clickedView.isClickable = true
    }
  }
}
