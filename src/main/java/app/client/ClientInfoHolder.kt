package app.client

import com.blankj.utilcode.util.Utils

/** This app as the settings and reports name it: its version. */
class ClientInfo(val version: String?)

object ClientInfoHolder {
    /** Read from the installed package when first used. */
    @JvmField
    val info: ClientInfo? = Utils.getApp().run { ClientInfo(packageManager.getPackageInfo(packageName, 0).versionName) }
}
