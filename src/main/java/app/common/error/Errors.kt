package app.common.error

import app.account.AccountEntity
import app.protocol.Request
import com.google.protobuf.InvalidProtocolBufferException

/** The server answered with a code other than success. */
class ResponseError(val code: Long, val requestId: Long, message: String) : AccountEntity(message)

/** The server no longer accepts the session: the user has to sign in again. */
class ReauthRequired(message: String) : AccountEntity(message)

class Cancelled : AccountEntity("cancelled")

class TimeoutError(val timeout: Long) : AccountEntity("no reply in $timeout ms")

class ParseError(val error: InvalidProtocolBufferException) : AccountEntity(error.message)

class NetworkError(val request: Request<*>, val error: Exception) : AccountEntity(error.message)

/** Nothing was asked because requests are switched off. */
class EmptyResult : AccountEntity("no result")

class UnknownError(val error: Exception? = null) : AccountEntity(error?.message)
