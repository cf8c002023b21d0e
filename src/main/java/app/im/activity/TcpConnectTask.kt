package app.im.activity

import android.util.Log
import java.io.IOException
import java.net.InetSocketAddress
import java.net.Socket

/** Opens [client]'s socket to [host]:[port], trying up to [maxRetries] times a second apart. */
class TcpConnectTask(
    private val client: TcpClient,
    private val host: String,
    private val port: Int,
    private val maxRetries: Int
) {
    /** The connected socket, or null when every try failed. Blocks the calling thread meanwhile. */
    fun run(): Socket? {
        client.setState(TcpClient.STATE_CONNECTING)
        for (attempt in 1..maxRetries) {
            try {
                val socket = Socket()
                socket.connect(InetSocketAddress(host, port), CONNECT_TIMEOUT)
                socket.tcpNoDelay = true
                client.onConnected(socket)
                return socket
            } catch (e: IOException) {
                Log.w(client.name(), "connect $host:$port failed [$attempt/$maxRetries]: ${e.message}")
                if (attempt < maxRetries) Thread.sleep(RETRY_DELAY)
            }
        }
        client.setState(TcpClient.STATE_CLOSED)
        return null
    }

    private companion object {
        const val CONNECT_TIMEOUT = 10_000
        const val RETRY_DELAY = 1_000L
    }
}
