/*
 * Turns a callback-style reply into the result of a suspended coroutine, so code awaiting a
 * request gets its response or error once the reply arrives. Both callbacks first remove the
 * request's entry from the client's pending map. A second delivery for the same id therefore finds
 * no handler in that map, and each delivery also checks whether the continuation is still active.
 */
package app.im.chat

import android.util.Log
import app.im.activity.ClientException
import app.im.activity.ResponseCallback
import app.protocol.Request
import app.protocol.Response
import com.google.protobuf.MessageLite
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.CancellableContinuation

class DeferredResponseCallback(
    private val continuation: CancellableContinuation<Response<MessageLite>>,
    private val client: IMSdk,
    private val request: Request<*>) : ResponseCallback {
    override fun onResponse(response: Response<MessageLite>) {
        client.pendingRequests.remove(request.requestId)
        // The continuation may already be cancelled or resumed, and resuming it twice would throw,
        // so an inactive one only gets a log line.
        if (continuation.isActive) {
            Log.v("OKIM", "complete deferred with resp id=${response.requestId} type=${response.typeName}")
            continuation.resume(response)
        } else {
            Log.d("OKIM", "on request response, but defferred is inactive id=${request.requestId}"
                + " type=${request.typeName}"
            )
        }
    }

    override fun onError(error: Exception) {
        client.pendingRequests.remove(request.requestId)
        if (continuation.isActive) {
            Log.v("OKIM", "complete deferred with error:${error.localizedMessage} "
                + " id=${request.requestId} type=${request.typeName}")
            // A ClientException cancels the continuation with that cause, while any other error
            // resumes it by throwing into the awaiting code.
            when (error) {
                is ClientException -> continuation.cancel(error)
                else -> continuation.resumeWithException(error)
            }
        } else {
            Log.v("OKIM", "on request error, but defferred is inactive id=${request.requestId}"
                + " type=${request.typeName}"
            )
            Log.e("OKIM", error.localizedMessage, error)
        }
    }
}
