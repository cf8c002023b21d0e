package app.config

import com.google.gson.annotations.SerializedName

/** The backend's start-up config (config/init): the IM server's address, the upgrade request,
 * the shop and the call prices. */
class SessionInfo(
    @SerializedName("tcp_host") val tcpHost: String?,
    @SerializedName("tcp_port") val tcpPort: Int,
    @SerializedName("upgrade_info") val upgradeInfo: UpgradeInfo?,
    @SerializedName("user_config") val userConfig: UserConfig?,
    @SerializedName("shop") val shop: PaymentConfig?,
    @SerializedName("permissions") val permissions: RtcConfig?,
) {
    /** The RTC engine's app id for calls. */
    @JvmField @SerializedName("agora") val agoraConfig: AgoraConfig? = null
}

/** Where an upgrade is got: the store page first, else the web page. */
class UpgradeInfo(
    @SerializedName("market_url") val marketUrl: String?,
    @SerializedName("web_url") val webUrl: String?,
)

/** genderType is read as the upgrade level: 1 asks for an upgrade, 2 forces it. */
class UserConfig(@SerializedName("gender_type") val genderType: Int)
