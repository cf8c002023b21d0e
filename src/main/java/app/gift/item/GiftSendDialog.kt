/*
 * Shows a gift panel for one user in a window that spans the full width at the bottom of the
 * screen. When the view is created, it logs a view event for the user from the arguments. It also
 * wires a showcase area whose click closes the dialog, and configures the panel with that user and
 * the dialog's callbacks. When a gift is sent, the dialog closes and hands the gift spec back as
 * its result.
 */
package app.gift.item

import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.LinearLayout
import app.analytics.Analytics
import app.analytics.DataType
import app.base.BaseDialogFragment
import app.model.UserInfo
import app.payment.ChatTargetParams
import app.ui.ids.ViewIds
import com.cupidwell.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.actor
import kotlinx.coroutines.delay
import pub.fury.im.features.payment.gifts.GiftPanelView

class GiftSendDialog : BaseDialogFragment() {
    companion object

    private val styleRes = R.style.AppDialog_Gift
    private val layoutRes = R.layout.dialog_send_gift

    /**
     * Requires a UserInfo parcelable under userInfo. If it is missing, the !! fails on first use,
     * which is in onViewCreated.
     */
    private val userInfo by lazy { requireArguments().getParcelable<UserInfo>("userInfo")!! }

    override fun getStyle(): Int {
        return styleRes
    }

    override fun getViewRes(): Int {
        return layoutRes
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val targetType = DataType.UserDetail
        Analytics.event("view_gift", ChatTargetParams(userInfo.userId, null, targetType))
        requireView().findViewById<LinearLayout>(ViewIds.showcase)?.let { showcase ->
            // clicks are debounced: the view stays disabled for 500 ms after each click
            val clicks = GlobalScope.actor<View>(Dispatchers.Main, Channel.CONFLATED) {
                for (v in channel) {
                    callbacks?.popBackStack()
                    delay(500)
                    showcase.isClickable = true
                }
            }
            showcase.setOnClickListener {
                // Disabling the view before offering to the actor means a second tap is ignored
                // until the actor re-enables it after its 500 ms delay.
                showcase.isClickable = false
                clicks.offer(showcase)
            }
        }
        requireView().findViewById<GiftPanelView>(ViewIds.giftPanel).let { giftPanel ->
            giftPanel.userId = userInfo.userId
            giftPanel.recipientId = 0L
            giftPanel.userType = targetType
            // The dialog's callbacks also serve as the panel's recharge handler.
            giftPanel.rechargeConfig = callbacks
            // Closes the dialog and returns the sent gift spec as the result.
            giftPanel.onGiftSent = { context, spec ->
                callbacks?.popBackStackWithResult(spec)
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onConfigureWindow(window: Window) {
        // Assigning the attributes back makes the window apply them: the dialog sits at the
        // bottom, fills the width and is as tall as its content.
        window.attributes = window.attributes.apply {
            gravity = Gravity.BOTTOM
            width = ViewGroup.LayoutParams.MATCH_PARENT
            height = ViewGroup.LayoutParams.WRAP_CONTENT
        }
    }
}
