package app.im.activity

import app.protocol.Response
import com.google.protobuf.MessageLite

/** Receives the reply to one request, or the error that ended it, from the socket loops. */
interface ResponseCallback {
    fun onResponse(response: Response<MessageLite>)

    fun onError(error: Exception)
}
