package app.common.client

/** This build of the app as the analytics events name it: its id and version. */
class ClientInfo(val id: String?, val version: String?)

object ClientInfoHolder {
    /** Set when the app starts; events carry "" while it is null. */
    @JvmField
    var info: ClientInfo? = null
}
