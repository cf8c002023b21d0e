package app.payment

import android.content.Context
import app.account.AccountEntity
import app.base.Navigator
import app.base.NavigatorActivity
import app.chat.model.ContactInfo
import app.common.error.Either
import app.common.error.Failure
import app.common.error.Success
import app.common.ui.showToast
import app.common.util.withSid
import app.user.login.LoginManager
import com.cupidwell.R
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

/** The status of a paid order (shop/order_query). */
const val ORDER_PAID = 1

/** Pays for this pick (BuyProductCoroutine); null without a navigator or when nothing came of it. */
suspend fun PaymentResultSource.purchase(context: Context, source: PaymentSource?, navigator: Navigator?): Either<AccountEntity, Any?>? =
    coroutineScope {
        BuyProductCoroutine(context, this@purchase, source ?: PaymentSource.RECHARGE, navigator ?: return@coroutineScope null)
            .invoke(this)
    }

/** Reloads the signed-in user's profile after a payment, so coins and VIP show what was paid. */
fun NavigatorActivity.updatePayment() {
    launchScoped { LoginManager.getInstance(this).loginInfo() }
}

/** Tells the user that the payment did not go through. */
fun NavigatorActivity.showPaymentError() = showToast(getString(R.string.payment_failed))

/** Asks the backend up to [times] times whether the order is paid; emits each answer and stops at paid. */
fun queryResultFlow(times: Int, orderId: String): Flow<Boolean> = flow {
    repeat(times) {
        val paid = withSid { PaymentApi.default().queryOrder(it, orderId) }.fold({ false }, { it?.status == ORDER_PAID })
        emit(paid)
        if (paid) return@flow
    }
}

/**
 * Checks the permission [permissionSn] (e.g. "view_contact") on user [uid] with the backend. When the
 * backend asks for a purchase first, runs it and checks again; null when the purchase is cancelled.
 */
suspend fun checkPermission(
    uid: Long,
    permissionSn: String,
    context: Context,
    host: Navigator?,
    style: PermissionType
): Either<AccountEntity, ContactInfo?>? {
    val checked = withSid { PaymentApi.default().checkPermission(it, uid, permissionSn) }
    val necessity = (checked as? Success)?.value?.necessity
        ?: return checked.fold({ Failure(it) }, { Success(it?.info) })
    val bought = coroutineScope {
        BuyNecessaryCoroutine(necessity, context, host, null, style, style.toChargeType(), uid, null, null).invoke(this)
    } ?: return null
    if (bought.isLeft) return Failure(bought.leftValue() as AccountEntity)
    LoginManager.getInstance(context).loginInfo()
    return checkPermission(uid, permissionSn, context, host, style)
}
