package app.network

import app.account.AccountEntity
import app.common.error.ApiFailure
import app.common.error.Either
import app.common.error.Failure
import app.common.error.Success
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import retrofit2.Call

/** The code of a successful answer. */
const val CODE_OK = 1

/**
 * Runs the request off the main thread: the answer's data when its code is CODE_OK, else an
 * ApiFailure with the backend's code and message; a transport error becomes an AccountEntity.
 */
suspend fun <T> apiCall(block: suspend () -> Call<ApiResponse<T>>): Either<AccountEntity, T?> {
    val call = block()
    return withContext<Either<AccountEntity, T?>>(Dispatchers.IO) {
        try {
            val response = call.execute()
            val body = response.body()
            when {
                body == null -> Failure(ApiFailure(response.code(), response.message()))
                body.code == CODE_OK -> Success(body.data)
                else -> Failure(ApiFailure(body.code, body.msg))
            }
        } catch (e: Exception) {
            Failure(AccountEntity(e.message ?: e.javaClass.simpleName))
        }
    }
}
