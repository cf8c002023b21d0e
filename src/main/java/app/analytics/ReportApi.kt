package app.analytics

import app.network.ApiResponse
import app.network.ApiResult
import kotlinx.coroutines.delay
import retrofit2.Call
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface ReportApi {
    companion object {
        lateinit var api: ReportApi
        /**
         * On first use, waits in 50 ms steps with no upper bound until ApiResult is ready.
         * It then caches the Retrofit proxy in api.
         */
        suspend fun getDefaultApi(): ReportApi {
            if (!::api.isInitialized) {
                api = ApiResult.run {
                    while (!isReady()) {
                        delay(50)
                    }
                    return@run retrofit
                }.create(ReportApi::class.java)
            }
            return api
        }
    }

    @FormUrlEncoded
    @POST("other/point")
    fun reportPoint(
        @Field("point_name") eventName: String,
        @Field("user_id") userId: Long,
        @Field("data") data: String
    ): Call<ApiResponse<Any>>
}
