package app.call.manager

import app.account.AccountEntity
import app.account.AccountOutcome
import app.common.error.DefaultFailure
import app.network.ApiResponse
import app.network.apiCall
import retrofit2.Call

/** The balance left after a billing tick is used up: the call has to end. */
class OutOfCoins : AccountEntity("Not enough coins, the call ends")

/** A billing tick failed with [error]. */
class BillingError(val error: AccountEntity) : AccountEntity(error.message)

/** Runs a backend request; its data as Success, or the failure (DefaultFailure when it carried no data). */
suspend fun <T> callApi(block: suspend () -> Call<ApiResponse<T>>): AccountOutcome<T> =
    apiCall(block).fold({ AccountOutcome.Failure(it) }, { data -> data?.let { AccountOutcome.Success(it) } ?: AccountOutcome.Failure(DefaultFailure()) })

/** The error of a failure; null on success. */
val AccountOutcome<*>.errorOrNull: AccountEntity? get() = (this as? AccountOutcome.Failure)?.error
