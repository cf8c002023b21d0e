package app.im.activity

import app.account.AccountEntity
import app.im.chat.errors.FatalChatError
import app.protocol.Packet
import app.protocol.Request
import java.io.IOException

/** The client dropped the request before a reply came (the connection is being torn down). */
class ClientError(val request: Request<*>) : AccountEntity("request ${request.requestId} ${request.typeName} dropped by the client")

/** No session id provider is set, so there is nothing to authenticate with. */
class AuthFailure : AccountEntity("no session id provider")

/** The session id provider has no session id (the user is not signed in). */
class MissingSessionResult : AccountEntity("no session id")

/** The server no longer knows the chat. */
class ChatNotFoundError : FatalChatError("chat not found")

/** Thrown to a waiting request when the client aborts it; [packet] is the request or the last reply. */
class ClientException(val packet: Packet?) : Exception("aborted by the client: $packet")

/** A request was to be written while the connection is not up. */
class ConnectionClosedException(val state: Int) : IOException("connection closed, state $state")
