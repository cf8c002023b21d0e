package app.pay

import app.account.AccountEntity
import app.base.Navigator
import app.base.NavigatorActivity
import app.common.error.Either
import app.payment.ChargeVipNavigator
import app.payment.DanaPayFactory
import app.payment.WebPayFactory

/** A way to pay for a backend order: Google Play, a web checkout, a wallet. */
interface PaymentCallback {
    /** Pays the order; null when nothing came of it, else the failure or the paid outcome. */
    suspend fun pay(
        payTypeSn: String, productSn: String, amount: String, orderSn: String, sid: String, email: String,
        navigator: Navigator
    ): Either<AccountEntity, Any?>?
}

/** Makes the pay method of one pay type. */
interface PayFactory {
    fun create(): PaymentCallback
}

/** The pay methods by pay type ("googlepay", "h5", "dana"), made by their factories on first use. */
object PayRegistry {
    val payMethods = HashMap<String, PaymentCallback>()
    val payFactories = HashMap<String, PayFactory>()

    /** Gives the pay types their factories for this activity. */
    fun register(activity: NavigatorActivity) {
        payMethods.clear()
        payFactories["googlepay"] = ChargeVipNavigator(activity)
        payFactories["h5"] = WebPayFactory(activity)
        payFactories["dana"] = DanaPayFactory(activity)
    }
}
