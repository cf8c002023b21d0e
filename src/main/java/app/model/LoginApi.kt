/*
 * Declares the Retrofit service for SMS, phone, quick-register, password, device and Facebook
 * sign-in endpoints, each a form-encoded POST that returns an unexecuted Call wrapping
 * ApiResponse. The companion builds one instance from ApiResult.retrofit only after ApiResult
 * reports ready, then caches it in DEFAULT so later lookups return it directly.
 */
package app.model

import app.network.ApiResponse
import app.network.ApiResult
import kotlinx.coroutines.delay
import retrofit2.Call
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface LoginApi {
    @FormUrlEncoded
    @POST("user/sms_code")
    fun sendSmsCode(@Field("phone") phone: String, @Field("type") type: String, @Field("country_code") ccode: Int): Call<ApiResponse<Any>>

    /**
     * Returns the same RegisterScope payload as login and authFacebook, so callers can handle all
     * three sign-in paths with one result type.
     */
    @FormUrlEncoded
    @POST("user/auth_phone")
    fun authPhone(@Field("phone") phone: String, @Field("sms_code") smsCode: String, @Field("user_id") userId: Long, @Field("device_id") deviceId: String, @Field("auth_code") authCode: String, @Field("country_code") ccode: Int,@Field("sex") sex: Int): Call<ApiResponse<RegisterScope>>

    @FormUrlEncoded
    @POST("user/register_quick")
    fun registerQuick(@Field("auth_code") authCode: String, @Field("user_id") userId: Long, @Field("device_id") deviceId: String, @Field("sex") sex: Int, @Field("invite_code") icode: String): Call<ApiResponse<QuickRegisterResp>>

    @FormUrlEncoded
    @POST("user/login")
    fun login(@Field("user_id") userId: Long, @Field("password") pwd: String, @Field("device_id") deviceId: String, @Field("auth_code") authCode: String, @Field("type") type: String): Call<ApiResponse<RegisterScope>>

    /**
     * Longitude and latitude are sent as strings, so the caller decides their formatting and
     * precision.
     */
    @FormUrlEncoded
    @POST("user/register_device")
    fun registerDevice(@Field("device_id") deviceId: String, @Field("user_language")userLanguage: String, @Field("country") country: String,
                       @Field("longitude") lon: String, @Field("latitude") lat: String, @Field("time_zone") timeZone: String,
                       @Field("brand") brand: String, @Field("model") model: String): Call<ApiResponse<RegisterDeviceResp>>
    @FormUrlEncoded
    @POST("user/auth_facebook")
    fun authFacebook(@Field("fb_user_id") fbUserId: String, @Field("fb_token") fbToken: String, @Field("auth_code") authCode: String, @Field("user_id") userId: Long, @Field("sex") sex: Int): Call<ApiResponse<RegisterScope>>



    companion object {
        // Reading DEFAULT before getLoginApi has completed once throws
        // UninitializedPropertyAccessException.
        lateinit var DEFAULT: LoginApi
        suspend fun getLoginApi(): LoginApi {
            // This check lets every call after the first skip the readiness wait and return the
            // cached service.
            if (::DEFAULT.isInitialized)
                return DEFAULT
            // wait until the base API client is ready before creating the service
            while (!ApiResult.isReady())
                // Polling has no upper limit, so the caller stays suspended for as long as
                // ApiResult is not ready, while delay keeps the thread free.
                delay(50)
            DEFAULT = ApiResult.retrofit.create(LoginApi::class.java)
            return DEFAULT
        }
    }
}
