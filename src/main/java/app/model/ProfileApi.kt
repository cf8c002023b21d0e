/*
 * Declares the Retrofit service for profile, notice, billing, report, upload and album endpoints.
 * Every method except postUrl is a form-encoded POST whose first field is sid, while postUrl sends
 * a raw body to a caller-given address. The companion creates one instance once ApiResult is ready
 * and caches it in DEFAULT, and its alias functions delegate to getProfileApi, so they all share
 * that instance.
 */
package app.model

import app.network.ApiResponse
import app.network.ApiResult
import kotlinx.coroutines.delay
import okhttp3.RequestBody
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST
import retrofit2.http.Url

interface ProfileApi {


    /**
     * Every parameter is non-null, so each field is always present in the form body; age is the
     * only numeric one, while weight and height travel as strings.
     */
    @FormUrlEncoded
    @POST("profile/modify_info")
    fun modifyInfo(@Field("sid") sid: String,
                   @Field("nickname") nickname: String,
                   @Field("age") age: Int,
                   @Field("weight") weight: String,
                   @Field("height") height:String,
                   @Field("region") region: String,
                   @Field("education") education: String,
                   @Field("occupation") occupation: String,
                   @Field("about") about: String,
                   @Field("interest") interest: String,
                   @Field("impressions") impressions:String): Call<ApiResponse<Any>>

    /**
     * 拉取提示语组-
     */
    @FormUrlEncoded
    @POST("profile/notice_group")
    fun getNoticeGroup(@Field("sid") sid: String): Call<ApiResponse<NoticeGroupResp>>

    /**
     * 金币账单-
     */
    @FormUrlEncoded
    @POST("account/coin_bill_list")
    fun getCoinBillList(@Field("sid") sid: String): Call<ApiResponse<ConsumeLogResp>>

    @FormUrlEncoded
    @POST("profile/save_notify_token")
    fun saveNotifyToken(@Field("sid") sid: String, @Field("token") token: String, @Field("type") type: String): Call<ApiResponse<Any>>

    /**
     * The payload type is Unit, so only the ApiResponse wrapper carries information back.
     */
    @FormUrlEncoded
    @POST("user/report")
    fun report(@Field("sid") sid: String,
               @Field("chat_id") chatId: Long,
               @Field("reason") reason: String,
               @Field("note") note: String): Call<ApiResponse<Unit>>

    @FormUrlEncoded
    @POST("profile/info")
    fun getProfileInfo(@Field("sid") sid: String): Call<ApiResponse<CurrentUserInfoRichResp>>

    @FormUrlEncoded
    @POST("profile/notice")
    fun getNotice(@Field("sid") sid: String, @Field("sn") subScriberNumber: String): Call<ApiResponse<NoticeResp>>

    @FormUrlEncoded
    @POST("profile/props")
    fun getProps(@Field("sid") sid: String): Call<ApiResponse<PropsResp>>

    /**
     * is_video is an Int rather than a Boolean, so callers pass a number, not true or false.
     */
    @FormUrlEncoded
    @POST("account/call_consume")
    fun callConsume(@Field("sid") sid: String, @Field("chat_id") chatId: Long, @Field("call_id") callId: Int, @Field("is_video") isVideo: Int): Call<ApiResponse<CallConsumeResp>>

    @FormUrlEncoded
    @POST("user/detail")
    fun getUserDetail(@Field("sid") sid: String, @Field("user_id") userId: Long): Call<ApiResponse<UserInfoRichResp>>

    /**
     * date_range is forwarded unchanged as one string, so its format is set by the caller.
     */
    @FormUrlEncoded
    @POST("account/purchase_log")
    fun getPurchaseLog(@Field("sid") sid: String, @Field("date_range") dateRange: String): Call<ApiResponse<ChargeLogResp>>

    @POST
    fun postUrl(@Url url: String, @Body file: RequestBody): Call<ApiResponse<UploadFileResp>>

    @FormUrlEncoded
    @POST("profile/modify_avatar")
    fun modifyAvatar(@Field("sid") sid: String,
                     @Field("avatar_path") avatarPath: String): Call<ApiResponse<Any>>

    /**
     * Paths and ids are each one string, so any list must be joined by the caller before sending.
     */
    @FormUrlEncoded
    @POST("profile/update_album")
    fun updateAlbum(@Field("sid") sid: String,
                    @Field("photo_paths") photoPaths: String,
                    @Field("photo_ids") photoIds: String): Call<ApiResponse<Any>>


    companion object {
        // Reading DEFAULT before getProfileApi has completed once throws
        // UninitializedPropertyAccessException.
        lateinit var DEFAULT: ProfileApi

        suspend fun profileApi(): ProfileApi = getProfileApi()

        suspend fun getProfileApi(): ProfileApi {
            if (::DEFAULT.isInitialized)
                return DEFAULT
            // wait until the base API client is ready before creating the service
            while (!ApiResult.isReady())
                // Polls every 50 ms with no upper limit, suspending rather than blocking the
                // thread until ApiResult reports ready.
                delay(50)
            DEFAULT = ApiResult.retrofit.create(ProfileApi::class.java)
            return DEFAULT
        }

        /** Other names of [getProfileApi]. */
        suspend fun getApi() = getProfileApi()

        suspend fun getInstance() = getProfileApi()

        suspend fun instance() = getProfileApi()
    }
}
