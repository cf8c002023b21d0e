package app.conversation.notice

import android.content.Context
import app.base.navigate
import app.relationship.likeme.JalvaRiaFragment
import app.ext.onRightAsync
import app.payment.PaymentManager
import kotlinx.coroutines.delay

class JalvaRiaCoroutine(private val ctx: ChatListFragment) {

    suspend fun run(context: Context) {
        // Opens JalvaRiaFragment only when the payment check returns a Right result.
        PaymentManager.checkPayment(context, ctx.navigator).onRightAsync {
            delay(100)
            ctx.navigator?.navigate(JalvaRiaFragment())
        }
    }
}
