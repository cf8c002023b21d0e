/*
 * Shows the in-call coin charge dialog, waits for the chosen payment, buys it through
 * PaymentManager.buyProduct and reduces the result to an AccountOutcome<Boolean>. Video calls use
 * the VIDEO_CALL charge style and other calls use CALL. That style's charge type is both the
 * dialog's reason argument and the purchase reason. An open charge dialog, a null navigator, a
 * dismissed dialog and a null purchase result all end in Failure(Cancelled()).
 */
package app.payment

import android.content.Context
import android.os.Bundle
import android.util.Log
import app.account.AccountOutcome
import app.base.Navigator
import app.base.showForResult
import app.common.error.Cancelled
import app.payment.charge.ChargeCoinsInCallDialog
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.coroutineScope

class ChargeCoinsInCallCoroutine(
    private val navigator: Navigator?,
    private val isVideoCall: Boolean,
    private val minutes: Int,
    private val context: Context,
    private val callback: () -> Unit,
) {
    suspend operator fun invoke(scope: CoroutineScope): AccountOutcome<Boolean> {
        // Ends early while a ChargeCoinsInCallDialog is already the primary fragment.
        if (navigator?.getPrimaryFragment(true) is ChargeCoinsInCallDialog) return AccountOutcome.Failure(Cancelled())

        val chargeStyle = if (isVideoCall) ChargeStyle.VIDEO_CALL else ChargeStyle.CALL
        val navigator = navigator ?: return AccountOutcome.Failure(Cancelled()).also { Log.i("PaymentManager", "User canceled") }
        val chargeCoinsResult = navigator.showForResult<PaymentResultSource>(ChargeCoinsInCallDialog().apply {
            // Keeps any existing bundle, so the non-null assertions on the following lines always
            // find one.
            arguments = arguments ?: Bundle()
            arguments!!.putInt("minutes", minutes)
            arguments!!.putInt("coins", 0)
            arguments!!.putString("style", chargeStyle.name)
            arguments!!.putString("reason", chargeStyle.toChargeType().name)
        }) ?: return AccountOutcome.Failure(Cancelled()).also { Log.i("PaymentManager", "User canceled") }

        val refreshResult = coroutineScope {
            PaymentManager.buyProduct(
                context,
                navigator,
                chargeCoinsResult,
                chargeStyle.toChargeType(),
                callback
            )
        }
        return if (refreshResult != null) {
            // The two mapper objects turn the left branch into Failure and the right branch into
            // Success(true).
            refreshResult.fold(ChargeCoinsErrorMapper, ChargeCoinsResultMapper)
        } else {
            AccountOutcome.Failure(Cancelled())
        }
    }
}
