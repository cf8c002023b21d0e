/*
 * Chooses a purchase path from the contact's payMode and returns whatever Either, or null, that
 * path produces. Mode 1 runs a VIP charge, and mode 2 charges coins through PaymentManager for the
 * contact's cost. Mode 3 buys a permission through BuyPermissionCoroutine, and for the CONTACT
 * type it first asks the user to confirm in a cost dialog. Any other mode returns null without
 * doing anything. A null callback becomes an empty lambda on the VIP and coin paths, but it is
 * passed on as null to the permission path.
 */
package app.payment

import android.content.Context
import app.R
import app.base.Navigator
import app.base.showForResult
import app.common.error.Either
import app.model.Contact
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.coroutineScope

class BuyNecessaryCoroutine(
    private val request: Contact,
    private val context: Context,
    private val navigator: Navigator?,
    private val callback: (() -> Unit)?,
    private val type: PermissionType,
    private val category: PaymentSource,
    private val timeout: Long,
    private val listener: (suspend (Context) -> PaymentResultSource?)?,
    private val onRetry: ((coins: Int) -> Unit)?
) {

    /**
     * Fixed at false and handed to ChargeVipCoroutine as its ignore flag on every VIP charge
     * started here.
     */
    private val ignoreVip = false

    suspend operator fun invoke(scope: CoroutineScope): Either<*, *>? {
        when (request.payMode) {
            1 -> {
                // coroutineScope runs the VIP charge in a child scope, so this branch returns only
                // after all of that scope's children have finished.
                return coroutineScope {
                    ChargeVipCoroutine(
                        context,
                        navigator,
                        type,
                        category,
                        ignoreVip,
                        callback ?: {}
                    ).invoke(this)
                }
            }

            2 -> {
                return PaymentManager.chargeCoins(
                    context,
                    navigator,
                    request.cost,
                    type,
                    category,
                    callback ?: {}
                )
            }

            3 -> {
                // Permission types other than CONTACT skip confirmation and go straight to the
                // purchase.
                if (type != PermissionType.CONTACT) {
                    return coroutineScope {
                        BuyPermissionCoroutine(
                            context,
                            timeout,
                            request.sessionId,
                            request.cost,
                            listener,
                            navigator,
                            type,
                            category,
                            callback,
                            onRetry
                        ).invoke(this)
                    }
                } else {
                    // Contact permissions are confirmed in a dialog before buying
                    val nav = navigator ?: return null
                    // The dialog shows a fixed label next to request.cost and the contact icon,
                    // which is the same amount later passed to BuyPermissionCoroutine.
                    val dialog = CoinsCostDialog.Companion.newInstanceWithCost(
                        "One private contact",
                        request.cost,
                        R.drawable.ic_view_contact
                    )
                    // A dismissed dialog (null) and a false answer both end with null, so nothing
                    // is bought unless the dialog returns true.
                    val result = nav.showForResult<Boolean>(dialog) ?: return null
                    if (!result) return null
                    return coroutineScope {
                        BuyPermissionCoroutine(
                            context,
                            timeout,
                            request.sessionId,
                            request.cost,
                            listener,
                            navigator,
                            type,
                            category,
                            callback,
                            onRetry
                        ).invoke(this)
                    }
                }
            }
            else -> {
                // Unknown payMode values, such as 0 or 4, return null, the same value the
                // declined-dialog path gives.
                return null
            }
        }
    }
}
