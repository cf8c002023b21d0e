/*
 * Runs one purchase from start to finish. It reads payment info from the result source, creates a
 * server order with the session id and tracks it. It then pays through a pay method chosen by
 * payment type and records the purchase. A missing input or order field ends early with a Failure
 * that wraps an AccountEntity message. A missing pay method, a null pay outcome or a Cancelled
 * error ends with null instead, so callers can tell an abort from an error. Pay methods are kept
 * in the shared PayRegistry.payMethods map, so one built from its factory is reused by later
 * purchases of the same type.
 */
package app.payment

import android.content.Context
import app.account.AccountEntity
import app.analytics.Analytics
import app.base.Navigator
import app.common.error.Cancelled
import app.common.error.Either
import app.common.error.Failure
import app.common.error.Success
import app.common.error.toPair
import app.pay.PayRegistry
import app.user.login.LoginManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.coroutineScope

class BuyProductCoroutine(
    private val context: Context?,
    private val paymentSource: PaymentResultSource,
    private val reason: PaymentSource,
    private val navigator: Navigator
) {
    suspend operator fun invoke(scope: CoroutineScope): Either<AccountEntity, Any?>? {
        context ?: return Failure(AccountEntity("context == null"))

        val paymentInfo = paymentSource.getPaymentInfo()
        val orderSn = paymentInfo.payTypeSn ?: return Failure(AccountEntity("payment sn == null"))
        val paymentType = paymentInfo.type ?: return Failure(AccountEntity("payment type == null"))
        val price = paymentSource.getOrderSn()

        // create order
        val sid = LoginManager.getInstance(context).getSid() ?: return Failure(AccountEntity("sid == null"))
        // coroutineScope suspends until order creation and any child work it starts have finished,
        // so the result below is final.
        val accountResult = coroutineScope {
            CreateOrderCoroutine(sid, price, orderSn, reason.name).invoke(this)
        }

        // A left result carries the server's AccountEntity error and is returned unchanged.
        if (accountResult.isLeft) return Failure(accountResult.leftValue())

        val orderInfo = accountResult.rightValue()

        val code = orderInfo?.orderSn
        val total = orderInfo?.amount
        if (code == null || total == null) {
            return Failure(AccountEntity("Order info error"))
        }

        val currency = PaymentManager.getProductPrice(price)
        val amount = total

        Analytics.track("create_order",
            PurchaseTrackingParams(
                currency.toString(),
                price,
                code,
                orderSn,
                reason.name
            )
        )

        // pay: use the cached pay method for this type, or create and cache one from its factory
        var payMethod = PayRegistry.payMethods[paymentType]
        if (payMethod == null) {
            payMethod = PayRegistry.payFactories[paymentType]?.create()
            if (payMethod != null) {
                PayRegistry.payMethods[paymentType] = payMethod
            }
        }
        if (payMethod == null) return null

        val outcome = payMethod.pay(orderSn, price, amount, code, sid, paymentInfo.email ?: "", navigator)
            ?: return null
        val (error, value) = outcome.toPair()
        if (error != null) {
            // A user cancel becomes null, the same as having no pay method, rather than a Failure.
            if (error is Cancelled) return null
            return Failure(error)
        }
        // Runs only after pay has returned without an error.
        PurchaseTracker.INSTANCE.trackPurchase(code, price, amount, orderSn)
        return Success(value)
    }
}
