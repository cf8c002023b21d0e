/*
 * Runs a VIP charge check for PermissionType.WHO_LIKE_ME in a child coroutineScope, passing that
 * scope in; a null check result skips navigation.
 */
package app.conversation.notice

import android.content.Context
import app.base.navigate
import app.relationship.likeme.JalvaRiaFragment
import app.base.BaseFragment
import app.payment.ChargeVipCoroutine
import app.payment.PermissionType
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay

class JalvaRiaCoroutine(private val ctx: BaseFragment) {

    suspend fun run(context: Context) {
        // Opens JalvaRiaFragment only when the payment check returns a Right result.
        coroutineScope { ChargeVipCoroutine(context, ctx.navigator, PermissionType.WHO_LIKE_ME, PermissionType.WHO_LIKE_ME.toChargeType(), false) {}(this) }?.runOnRightAsync {
            delay(100)
            // With a null navigator nothing opens, though the 100 ms delay still elapses.
            ctx.navigator?.navigate(JalvaRiaFragment())
        }
    }
}
