package app.im.chat

/** The connection IMSdk drives (app.im.activity.TcpClient). */
interface IMClient {
    /** Log tag of this connection. */
    fun name(): String

    fun state(): Int

    val isRunning: Boolean

    fun stop()
}
