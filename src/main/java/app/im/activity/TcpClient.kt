package app.im.activity

import app.im.chat.IMClient
import app.im.chat.Task
import java.net.Socket

/** Told when the state of the IM connection changes (one of the TcpClient.STATE_ values). */
interface ConnectionStateListener {
    fun onConnectionStateChanged(state: Int)
}

/**
 * One TCP connection to the IM server: its socket and state. [TcpConnectTask] opens it; [stop]
 * closes it. Every state change is reported to [listener].
 */
class TcpClient(private val listener: ConnectionStateListener) : IMClient {
    private val id = Task.IdGenerator.nextId.incrementAndGet()

    @Volatile
    private var state = STATE_IDLE

    @Volatile
    var socket: Socket? = null
        private set

    override fun name() = "OKTCP#$id"

    override fun state() = state

    override val isRunning: Boolean get() = state == STATE_CONNECTED

    fun setState(newState: Int) {
        if (state == newState) return
        state = newState
        listener.onConnectionStateChanged(newState)
    }

    fun onConnected(socket: Socket) {
        this.socket = socket
        setState(STATE_CONNECTED)
    }

    override fun stop() {
        runCatching { socket?.close() }
        setState(STATE_CLOSED)
    }

    companion object {
        const val STATE_IDLE = 0
        /** IMSdk's guard job does not reconnect while a client is in this state. */
        const val STATE_CONNECTING = 1
        const val STATE_CONNECTED = 2
        const val STATE_CLOSED = 3
    }
}
