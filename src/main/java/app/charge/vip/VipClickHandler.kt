/*
 * Runs a VIP purchase. start calls runVipPayment through runOnUI. runVipPayment finds the price
 * item for the fragment's selected option view, logs a click_payment event and then buys that item
 * through PaymentManager.
 */
package app.charge.vip

import app.common.error.runOnRightAsync
import android.content.Context
import app.analytics.Analytics
import app.analytics.ProductType
import app.analytics.TargetType
import app.common.ui.showToast
import app.config.PaymentInfo
import app.payment.ChargeOrder
import app.payment.PaymentFailureParams
import app.payment.PaymentManager
import app.payment.PaymentSource
import kotlinx.coroutines.delay

internal class VipClickHandler(
    private val fragmentProvider: PaymentSelectCallback,
    private val paymentInfo: PaymentInfo,
) {
    /** Runs the payment in the fragment's scope. */
    fun start() = fragmentProvider.fragment.runOnUI { runVipPayment(it) }

    @Suppress("MagicNumber")
    suspend fun runVipPayment(context: Context) {
        val fragment = fragmentProvider.fragment
        // The selected option view maps to the price item at the same index
        val checkItem = fragment.selectedView?.let {
            fragment.getOptionList()[fragment.optionViews.indexOf(it)]
        } ?: return
        // With no selected option or no payment type, the method returns early, so nothing is
        // tracked or bought.
        val typeSn = paymentInfo.payTypeSn ?: return
        Analytics.track(
            "click_payment", PaymentFailureParams(
                TargetType.Page,
                checkItem.sn,
                ProductType.Vip,
                checkItem.price.toString(),
                "page",
                typeSn
            )
        )

        // The order carries the selected item's sn and the PaymentInfo, and is tagged with the VIP
        // payment source.
        val payment = PaymentManager.buyProduct(
            context, fragmentProvider.fragment.navigator,
            ChargeOrder(checkItem.sn, paymentInfo),
            PaymentSource.VIP
        )
        // Only the success result is handled here: a toast, a 500 ms pause, then popping back with
        // result true.
        payment.runOnRightAsync {
            showToast("You are VIP now")
            delay(500L)
            fragmentProvider.fragment.navigator?.popBackStackWithResult(true)
        }
    }
}
