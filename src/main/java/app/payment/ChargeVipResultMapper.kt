/*
 * Right-branch mapper for the VIP purchase fold: it gives Success of the response's props.isVip,
 * or false when the response or its props are null.
 */
package app.payment

import app.account.AccountEntity
import app.common.error.Either
import app.common.error.Success
import app.model.CurrentUserInfoRichResp

object ChargeVipResultMapper : (CurrentUserInfoRichResp?) -> Either<AccountEntity, Any> {
    override fun invoke(result: CurrentUserInfoRichResp?): Either<AccountEntity, Any> {
        return Success(result?.props?.isVip ?: false)
    }
}
