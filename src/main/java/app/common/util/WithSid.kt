package app.common.util

import app.account.AccountEntity
import app.common.error.Either
import app.common.error.Failure
import app.network.ApiResponse
import app.network.apiCall
import app.user.login.LoginManager
import com.blankj.utilcode.util.Utils
import retrofit2.Call

/**
 * Runs a request that needs the signed-in session: block gets the session id (sid). Without a
 * session nothing is sent.
 */
suspend fun <T> withSid(block: suspend (sid: String) -> Call<ApiResponse<T>>): Either<AccountEntity, T?> {
    val sid = LoginManager.getInstance(Utils.getApp()).getSid() ?: return Failure(AccountEntity("sid == null"))
    return apiCall { block(sid) }
}
