/*
 * Opens the VIP charge dialog unless the user is already VIP, then buys the chosen product through
 * PaymentManager.buyProduct and folds the result into an Either. An already-VIP user gets Success
 * of the stored user info's isVip flag, or false when the user info is null. A null navigator
 * gives a Failure. A dismissed dialog or a null purchase result gives null, the same way
 * BuyProductCoroutine reports an abort.
 */
package app.payment

import android.content.Context
import android.os.Bundle
import android.util.Log
import app.account.AccountEntity
import app.base.Navigator
import app.base.showForResult
import app.common.error.Either
import app.common.error.Failure
import app.common.error.Success
import app.charge.vip.ChargeVipDialog
import app.user.login.LoginManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.coroutineScope

class ChargeVipCoroutine(
    private val context: Context,
    private val navigator: Navigator?,
    private val privilegeStyle: ChargeStyle,
    private val reason: PaymentSource,
    private val female: Boolean,
    private val callback: () -> Unit
) {
    suspend operator fun invoke(scope: CoroutineScope): Either<AccountEntity, Any>? {
        if (LoginManager.getInstance(context).isVip())
            return Success(LoginManager.getInstance(context).getUserInfo()?.isVip ?: false)

        val navigator = navigator ?: return Failure(AccountEntity("navigator == null"))
        val chargeVipResult = navigator.showForResult<ChargeVipResult>(
            ChargeVipDialog()
                .apply {
                    // Keeps any existing bundle, so the non-null assertions on the following lines
                    // always find one.
                    arguments = arguments ?: Bundle()
                    arguments!!.putString("style", privilegeStyle.name)
                    arguments!!.putString("reason", reason.name)
                    arguments!!.putBoolean("female", female)
                }
        )
        if (chargeVipResult == null) {
            Log.i("PaymentManager", "User canceled")
            return null
        }
        return coroutineScope {
            PaymentManager.buyProduct(
                context,
                navigator,
                chargeVipResult,
                reason,
                callback
            )
        }?.fold(ChargeVipErrorMapper, ChargeVipResultMapper)
    }
}
