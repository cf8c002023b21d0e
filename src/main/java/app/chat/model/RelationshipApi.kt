/*
 * Declares form-encoded POST endpoints for greeting, liking, unliking, listing and starting chats
 * with other users, each returning an unexecuted Retrofit Call whose body is wrapped in
 * ApiResponse. The companion builds one proxy from ApiResult's Retrofit once ApiResult reports
 * ready and keeps it in DEFAULT. Callers get it through default, getApi or get, then execute or
 * enqueue the returned Call themselves. Every request sends sid as a form field.
 */
package app.chat.model

import app.model.UserInfoPageResp
import app.network.ApiResponse
import app.network.ApiResult
import kotlinx.coroutines.delay
import retrofit2.Call
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

/**
 * Relationship API for SayHi, LikeMe, Like functionality
 */
interface RelationshipApi {
    
    companion object {
        /**
         * Only default() sets this; because it is lateinit, reading it directly before that first
         * call throws UninitializedPropertyAccessException.
         */
        lateinit var DEFAULT: RelationshipApi
        
        /**
         * Waits for ApiResult to be ready, then builds the Retrofit proxy once and caches
         * it in DEFAULT for later calls.
         */
        suspend fun default(): RelationshipApi {
            if (!::DEFAULT.isInitialized) {
                val result = ApiResult
                // Polls every 50 ms with a suspending delay, so the calling coroutine is not
                // blocked; if ApiResult never becomes ready, this loop never ends.
                while (!result.isReady()) {
                    delay(50)
                }
                DEFAULT = result.retrofit().create(RelationshipApi::class.java)
            }
            return DEFAULT
        }

        /** Other names of [default]. */
        suspend fun getApi() = default()

        suspend fun get() = default()
    }
    
    @FormUrlEncoded
    @POST("sns/sayhi")
    fun sayHi(
        @Field("sid") sid: String,
        @Field("user_ids") userIds: String,
        @Field("latitude") latitude: String,
        @Field("longitude") longitude: String
    ): Call<ApiResponse<NecessaryResp>>
    
    /**
     * user_ids goes out as one string, while unlike and startChat take a single numeric user_id.
     */
    @FormUrlEncoded
    @POST("sns/like")
    fun like(
        @Field("sid") sid: String,
        @Field("user_ids") userIds: String
    ): Call<ApiResponse<Any>>
    
    @FormUrlEncoded
    @POST("sns/unlike")
    fun unlike(
        @Field("sid") sid: String,
        @Field("user_id") userId: Long
    ): Call<ApiResponse<Any>>
    
    @FormUrlEncoded
    @POST("sns/recommand_user")
    fun getRecommendUsers(
        @Field("sid") sid: String,
        @Field("page") page: Int,
        @Field("latitude") latitude: String,
        @Field("longitude") longitude: String
    ): Call<ApiResponse<UserInfoPageResp>>
    
    /**
     * The list endpoints share the same page field and the UserInfoPageResp body.
     */
    @FormUrlEncoded
    @POST("sns/like_list")
    fun getLikeList(
        @Field("sid") sid: String,
        @Field("page") page: Int
    ): Call<ApiResponse<UserInfoPageResp>>
    
    @FormUrlEncoded
    @POST("sns/like_me_list")
    fun getLikeMeList(
        @Field("sid") sid: String,
        @Field("page") page: Int
    ): Call<ApiResponse<UserInfoPageResp>>
    
    @FormUrlEncoded
    @POST("sns/friend_list")
    fun getFriendList(
        @Field("sid") sid: String,
        @Field("page") page: Int
    ): Call<ApiResponse<UserInfoPageResp>>
    
    @FormUrlEncoded
    @POST("sns/start_chat")
    fun startChat(
        @Field("sid") sid: String,
        @Field("user_id") userId: Long
    ): Call<ApiResponse<ChatInfoResp>>
}
