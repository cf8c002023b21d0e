/*
 * Click handler that can set parentView unclickable and then offers sendView to the filter
 * channel. The receiving side decides when clicks resume.
 */
package app.user.detail

import android.view.View
import kotlinx.coroutines.channels.SendChannel

class GiftClickListener(
    private val parentView: View,
    private val isOnce: Boolean,
    private val filter: SendChannel<View>,
    private val sendView: View
) : View.OnClickListener {

    override fun onClick(v: View) {
        if (isOnce) { //防止连续点击
            parentView.isClickable = false
        }
        filter.offer(sendView)
    }
}
