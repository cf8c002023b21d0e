/*
 * Left-branch mapper for the coin purchase fold: it returns the account error unchanged as
 * AccountOutcome.Failure.
 */
package app.payment

import app.account.AccountEntity
import app.account.AccountOutcome

object ChargeCoinsErrorMapper : (AccountEntity) -> AccountOutcome<Boolean> {
    override fun invoke(account: AccountEntity): AccountOutcome<Boolean> {
        return AccountOutcome.Failure(account)
    }
}
