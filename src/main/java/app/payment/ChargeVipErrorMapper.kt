/*
 * Left-branch mapper for the VIP purchase fold: it returns the account error unchanged as a
 * Failure.
 */
package app.payment

import app.account.AccountEntity
import app.common.error.Either
import app.common.error.Failure

object ChargeVipErrorMapper : (AccountEntity) -> Either<AccountEntity, Any> {
    override fun invoke(account: AccountEntity): Either<AccountEntity, Any> {
        return Failure(account)
    }
}
