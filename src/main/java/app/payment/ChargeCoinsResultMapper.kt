/*
 * Right-branch mapper for the coin purchase fold: every completed purchase becomes Success(true),
 * even when the user info response is null.
 */
package app.payment

import app.account.AccountOutcome
import app.model.CurrentUserInfoRichResp

object ChargeCoinsResultMapper : (CurrentUserInfoRichResp?) -> AccountOutcome<Boolean> {
    override fun invoke(result: CurrentUserInfoRichResp?): AccountOutcome<Boolean> {
        return AccountOutcome.Success(true)
    }
}
