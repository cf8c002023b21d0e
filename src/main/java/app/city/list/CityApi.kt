/*
 * Declares a form-encoded POST call that fetches one page of nearby users for a session id and
 * coordinates, and lazily builds a single shared Retrofit implementation of it. Reading DEFAULT
 * before default() or getApi() has run throws, because the field is lateinit.
 */
package app.city.list

import app.model.CityUserInfoPageResp
import app.network.ApiResponse
import app.network.ApiResult
import kotlinx.coroutines.delay
import retrofit2.Call
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface CityApi {
    @FormUrlEncoded
    @POST("sns/local")
    fun loadLocalCities(
        @Field("sid") sid: String,
        @Field("page") page: Int,
        @Field("latitude") lat: String,
        @Field("longitude") lng: String,
    ): Call<ApiResponse<CityUserInfoPageResp>>

    companion object {
        lateinit var DEFAULT: CityApi

        suspend fun default(): CityApi {
            if (!::DEFAULT.isInitialized) {
                // API 클라이언트가 준비될 때까지 기다린 뒤 한 번만 생성한다
                val task = ApiResult
                // Polls every 50 ms with no timeout, so callers stay suspended until ApiResult
                // reports ready.
                while (!task.isReady()) {
                    delay(50)
                }
                DEFAULT = task.retrofit.create(CityApi::class.java)
            }
            return DEFAULT
        }

        /** Another name of [default]. */
        suspend fun getApi() = default()
    }
}
