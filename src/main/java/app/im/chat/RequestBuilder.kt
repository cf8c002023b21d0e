package app.im.chat

import app.protocol.Request
import com.google.protobuf.MessageLite
import java.util.concurrent.atomic.AtomicLong

/** Builds an IM [Request]: a new request id, the package [type], the payload and the client header. */
class RequestBuilder<T : MessageLite> {
    var type = 0

    private var data: T? = null

    fun setData(data: T) {
        this.data = data
    }

    fun build() = Request<T>(nextRequestId.incrementAndGet(), data, type, clientVersion, clientId, clientProduct, uuid)

    companion object {
        private val nextRequestId = AtomicLong(0)

        /** Client header of every request. */
        var clientId = ""
        var clientVersion = ""
        var clientProduct = "android"
        var uuid = ""
    }
}
