package app.config

import android.content.Context
import app.network.ApiResponse
import app.network.ApiResult
import app.network.apiCall
import com.cupidwell.R
import retrofit2.Call
import retrofit2.http.POST

/**
 * Where the servers are and what the backend's config says. The backend's address is the
 * "apiHost" system property, else the api_host string; the IM server's comes with the config.
 */
object ApiConfig {

    private interface ConfigApi {
        @POST("config/init")
        fun getConfig(): Call<ApiResponse<SessionInfo>>
    }

    var apiHost: String = ""
    var tcpHost: String = ""
    var tcpPort: Int = 0

    /** The loaded config; null until loadConfig succeeds. */
    var sessionInfo: SessionInfo? = null

    val upgradeInfo: UpgradeInfo? get() = sessionInfo?.upgradeInfo
    val userConfig: UserConfig? get() = sessionInfo?.userConfig

    /**
     * Points the API client at the backend and loads its config; false when it cannot be had.
     */
    suspend fun loadConfig(context: Context): Boolean {
        apiHost = System.getProperty("apiHost") ?: context.getString(R.string.api_host)
        ApiResult.init(apiHost)
        val result = apiCall { ApiResult.retrofit.create(ConfigApi::class.java).getConfig() }
        result.ifRight { info ->
            sessionInfo = info
            tcpHost = info?.tcpHost ?: ""
            tcpPort = info?.tcpPort ?: 0
        }
        return sessionInfo != null
    }
}
