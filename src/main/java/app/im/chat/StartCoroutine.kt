/*
 * Clears the destroying flag, connects, then authenticates and returns that result unchanged; the
 * send and receive loops fail requests while the flag is set.
 */
package app.im.chat

import android.util.Log
import app.account.AccountEntity
import app.common.error.Either

suspend fun start(client: IMSdk): Either<AccountEntity, Long> {
    client.isDestroying = false
    Log.i("OKIM", "on start connect")
    client.connect()
    Log.i("OKIM", "on start auth")
    val authResult = client.authenticate()
    return authResult
}
