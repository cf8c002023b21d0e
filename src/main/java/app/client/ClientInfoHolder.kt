package app.client

/** The app's client id and version as analytics events report them. */
class ClientInfo(val id: String?, val version: String?)

/** The current client info; events carry empty strings while it is null. */
object ClientInfoHolder {
    @JvmField
    var info: ClientInfo? = null
}
