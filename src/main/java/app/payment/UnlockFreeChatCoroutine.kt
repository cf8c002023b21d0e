package app.payment

import android.content.Context
import app.account.AccountEntity
import app.base.Navigator
import app.common.error.Either
import app.common.error.Failure
import kotlinx.coroutines.CoroutineScope
import pb.Conversation

/**
 * Unlocks a chat whose free messages ran out (lock type CLN_VIP) by buying VIP; a chat that waits
 * for the other user to answer (CLN_HIBack) cannot be bought open. Right only once the user is VIP;
 * null when cancelled or nothing can be bought.
 */
class UnlockFreeChatCoroutine(
    private val info: Conversation.ChatLockInfo,
    private val context: Context,
    private val navigator: Navigator?,
    private val callback: () -> Unit
) {
    suspend operator fun invoke(scope: CoroutineScope): Either<AccountEntity, Any>? {
        if (info.type != Conversation.ChatLockNecessity.CLN_VIP) return null
        val charged = ChargeVipCoroutine(context, navigator, PermissionType.CHAT, PaymentSource.CHAT, false, callback)
            .invoke(scope) ?: return null
        // The VIP charge answers Right(false) when the user is still not VIP: that unlocks nothing.
        return if (charged.isLeft || charged.rightValue() == true) charged else Failure(AccountEntity("not VIP"))
    }
}
