/*
 * Opens the fragment's image preview for every image view received from the channel, then pauses
 * 500 ms and, if disableAfterClick is set, makes the view clickable again.
 */
package app.user.detail

import android.view.View
import android.widget.ImageView
import kotlinx.coroutines.channels.ReceiveChannel
import kotlinx.coroutines.delay

class ImageClickCoroutine(
    private val view: View,
    private val disableAfterClick: Boolean,
    private val fragment: UserDetailFragment
) {

    suspend operator fun invoke(channel: ReceiveChannel<ImageView>) {
        for (clicked in channel) {
            fragment.openImagePreview()
            delay(500L)
            if (disableAfterClick) {
                view.isClickable = true
            }
        }
    }
} // class ImageClickCoroutine
