/*
 * Drains the client's request channel and writes each request to the socket in order until the
 * channel is closed. A failure on one request, including a lost connection, is reported to that
 * request's pending callback, which is removed, and the loop goes on to the next. If the output
 * stream cannot be obtained, the function returns without sending anything.
 */
package app.im.chat

import android.util.Log
import app.im.activity.ClientException
import app.im.activity.ConnectionClosedException
import com.google.protobuf.CodedOutputStream
import java.net.Socket
import kotlinx.coroutines.CoroutineScope
import pb.Conversation

suspend fun CoroutineScope.listenToSend(client: IMSdk, socket: Socket) {
    val outputStream = try {
        socket.getOutputStream()
    } catch (e: Exception) {
        Log.i(client.logTag, "get output stream failed: ${e.localizedMessage}")
        null
    } ?: return
    Log.i(client.logTag, "output stream state normal")
    val requestOutputStream = CodedOutputStream.newInstance(outputStream)
    // Iterating the channel suspends while it is empty and ends only when the channel is closed.
    for (pendingRequest  in client.requestChannel) {
        try {
            client.checkConnectionState()
            // While destroying, queued requests are failed with a ClientException instead of being
            // written.
            if (client.isDestroying) {
                Log.i("OKTCP", "abort req ${pendingRequest.requestId} ${pendingRequest.typeName} in send channel")
                client.pendingRequests.remove(pendingRequest.requestId)?.onError(ClientException(pendingRequest))
                continue
            }
            if (!client.isConnected) {
                Log.v(client.logTag, "write req not connect ${pendingRequest.requestId}")
                throw ConnectionClosedException(client.getConnectionState())
            }
            Log.v(client.logTag,
                "write req ${pendingRequest.requestId} ${pendingRequest.typeName} "
                + (pendingRequest.data as? Conversation.ChatMessageSendRequest)?.chatMessage?.toLogLabel()
            )
            pendingRequest.encodeTo(requestOutputStream)
            Log.v(client.logTag, "write req done ${pendingRequest.requestId}")
        } catch (err: Exception) {
            client.pendingRequests.remove(pendingRequest.requestId)?.onError(err)
        }
    }
}
