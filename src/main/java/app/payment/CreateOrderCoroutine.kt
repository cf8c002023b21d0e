package app.payment

import app.account.AccountEntity
import app.common.error.Either
import app.network.apiCall
import kotlinx.coroutines.CoroutineScope

/** Creates the backend's order for one product paid with one pay method (shop/make_order). */
class CreateOrderCoroutine(
    private val sid: String,
    private val productSn: String,
    private val payTypeSn: String,
    private val scene: String
) {
    suspend operator fun invoke(scope: CoroutineScope): Either<AccountEntity, OrderInfo?> =
        apiCall { PaymentApi.default().makeOrder(sid, productSn, payTypeSn, scene, 1) }
}
