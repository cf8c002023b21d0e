/*
 * Pays an order through Google Play in a fixed order: the Play purchase, then the backend's check
 * of that purchase's original JSON and signature, then the success callback. Any failure stops the
 * chain and comes back as Left.
 */
package app.pay.callback

import app.account.AccountEntity
import app.base.Navigator
import app.billing.BillingRepository
import app.common.error.Either
import app.common.error.Failure
import app.common.error.Success
import app.network.apiCall
import app.pay.PaymentCallback
import app.payment.PaymentApi
import com.blankj.utilcode.util.ActivityUtils

/**
 * Pays with Google Play: buys the product in Play, has the backend verify the purchase and, once
 * it is verified, reports the paid order.
 */
class PaymentSuccessCallback(private val onPaymentSuccess: (orderId: String, sn: String, amount: String) -> Unit) : PaymentCallback {

    override suspend fun pay(
        payTypeSn: String, productSn: String, amount: String, orderSn: String, sid: String, email: String,
        navigator: Navigator
    ): Either<AccountEntity, Any?>? {
        // Without a foreground activity the Play purchase cannot start, so the order fails before
        // anything is bought.
        val activity = ActivityUtils.getTopActivity() ?: return Failure(AccountEntity("activity == null"))
        val bought = BillingRepository.purchase(activity, productSn, orderSn)
        if (bought.isLeft) return Failure(bought.leftValue())
        val purchase = bought.rightValue()
        // If verification answers anything but success true, including a null body, it counts as a
        // failure and skips the callback.
        return apiCall { PaymentApi.default().verifyGooglePay(sid, orderSn, purchase.originalJson, purchase.signature) }
            .fold({ Failure(it) }, { verified ->
                if (verified?.success == true) {
                    onPaymentSuccess(orderSn, productSn, amount)
                    Success(verified)
                } else {
                    Failure(AccountEntity("The purchase could not be verified"))
                }
            })
    }
}
