/*
 * Reads length-prefixed responses from the socket until the scope is cancelled and hands each
 * parsed one to the client's response handler. The last parsed response is remembered so a later
 * failure can go to that request's pending callback. Otherwise the failure goes to the client's
 * socket error handler. While the client is destroying, reading stops and pending callbacks are
 * drained instead.
 */
package app.im.chat

import android.util.Log
import app.im.activity.ClientException
import app.protocol.Response
import com.google.protobuf.CodedInputStream
import com.google.protobuf.MessageLite
import java.net.Socket
import java.net.SocketTimeoutException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive

suspend fun CoroutineScope.listenToReceive(client: IMSdk, socket: Socket) {
    val incomingStream = CodedInputStream.newInstance(socket.getInputStream())
    Log.i(client.logTag, "input stream state normal")
    var messageResponse: Response<MessageLite>? = null
    while (isActive) {
        try {
            client.checkConnectionState()
            if (client.isDestroying) {
                // While destroying, every pending callback is failed once and removed, and the loop
                // waits until destroying ends or the scope is cancelled.
                client.pendingRequests.keys.toList().forEach { key ->
                    Log.i("OKTCP", "abort req $key in receive")
                    client.pendingRequests.remove(key)?.onError(ClientException(messageResponse))
                }
                delay(10)
                continue
            }
            val response = try {
                // Each frame is a varint32 length followed by that many bytes. A length of zero or
                // less, or an empty body, yields no response.
                val readSize = incomingStream.readRawVarint32()
                if (readSize > 0) {
                    incomingStream.readRawBytes(readSize)
                        ?.takeIf { it.isNotEmpty() }
                        ?.let { Response.parse(it) }
                } else {
                    null
                }
            } catch (exc: SocketTimeoutException) {
                null
            }

            if (response != null) {
                messageResponse = response
                client.handleResponse(response)
            }
        } catch (error: Exception) {
            // A failure is routed by the request id of the last parsed response, even if that
            // response was already handled, and falls through to handleRespError when no callback
            // is left under that id.
            val handler = messageResponse?.let {
                client.pendingRequests.remove(it.requestId)
            }
            if (handler != null) {
                handler.onError(error)
            } else {
                client.handleRespError(error, socket)
            }
        }
    }
}
