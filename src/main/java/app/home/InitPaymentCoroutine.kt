/*
 * Runs a Google Play purchase through the billing repository's processing step, then through
 * verification, reporting the outcome to the user and refreshing the account. A left result from
 * processing ends the flow early. A right result goes on to verification, and the handled
 * verification result decides whether success is shown and tracked.
 */
package app.home

import android.util.Log
import app.account.dialog.UserViewModel
import app.base.NavigatorActivity
import app.billing.BillingRepository
import app.billing.PurchaseCancelEvent
import app.billing.PurchaseEvent
import app.payment.PaymentManager
import app.payment.PurchaseTracker
import com.android.billingclient.api.Purchase

private suspend fun initPayment(
    activity: NavigatorActivity,
    userViewModel: UserViewModel,
    purchase: Purchase,
    orderId: String,
    purchaseOrSubscription: Boolean,
) {


    var item = BillingRepository.processPurchase(activity, orderId, purchase, purchaseOrSubscription)
    if (item.isLeft()) {
        val data = item.leftValue()
        var cancelled = false

        if (data is PurchaseCancelEvent) {
            cancelled = true
        }

        // Purchase events are only logged, never shown, and they end the flow here.
        if (data is PurchaseEvent) {
            Log.d("GP-BILLING",
                "${data.message} orderId:${data.orderId} ${data.purchase.sku}")
            return
        }
        showAccountResult(data, true)
        return
    }


    val item2 = verifyPurchase(orderId, item)
    item2?.handle(null) { result ->
        if (result.success && result.repeat == false) {
            showMessage("Purchase success", activity = activity)

            val price = PaymentManager.getProductPrice(purchase.sku)
            PurchaseTracker.trackPurchase(orderId, purchase.sku, price.toString(), "google")
        }
        // Refresh runs for every handled result, whether or not it succeeded.
        userViewModel.refresh(activity)
    }
}
