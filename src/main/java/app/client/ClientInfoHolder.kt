package app.client

/** This client's id and version, as the analytics events report them. */
class ClientInfo(val id: String?, val version: String?)

/** The client info of the running app; ScopedApp fills it at start. */
object ClientInfoHolder {
    @JvmField
    var info: ClientInfo? = null
}
