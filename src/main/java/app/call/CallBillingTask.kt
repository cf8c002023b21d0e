/*
 * Charges coins during a call by running ChargeCoinsInCallCoroutine with the dialog's callbacks,
 * its initiator flag and param; coroutineScope makes invoke return only after that work finishes.
 */
package app.call

import android.content.Context
import app.payment.ChargeCoinsInCallCoroutine
import kotlinx.coroutines.coroutineScope

class CallBillingTask(
    private val callDialog: CallDialog,
    private val param: Int
) {
    suspend operator fun Context.invoke() {
        val dialogCallbacks = callDialog.callbacks
        val isCallInitiator = callDialog.isCallInitiator()
        // the recharge in the call, as UserIdResolver.dependency.switchSessionState does it
        coroutineScope { ChargeCoinsInCallCoroutine(dialogCallbacks, isCallInitiator, param, this@invoke) {}.invoke(this) }
    }
}
