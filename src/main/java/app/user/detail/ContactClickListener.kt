package app.user.detail

import android.view.View
import kotlinx.coroutines.channels.SendChannel

class ContactClickListener(
    private val parentView: View,
    private val isOnce: Boolean,
    private val filter: SendChannel<View>,
    private val sendView: View
) : View.OnClickListener {

    /**
     * With isOnce, parentView is disabled before sending; the receiver must re-enable it, or later
     * clicks are ignored.
     */
    override fun onClick(v: View) {
        if (isOnce) {
            parentView.isClickable = false
        }
        filter.offer(sendView)
    }
}
