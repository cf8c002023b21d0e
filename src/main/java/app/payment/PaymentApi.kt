/*
 * Declares the Retrofit service for the shop, permission and social endpoints. Each method posts
 * form-encoded fields with sid first and returns a Call of ApiResponse, which callers run
 * themselves, for example through apiCall. The companion keeps one lazily created instance in
 * DEFAULT, so every caller shares the same service, and both default and get hand it out.
 */
package app.payment

import app.chat.model.CheckPermissionResp
import app.chat.model.NecessaryResp
import app.network.ApiResponse
import app.network.ApiResult
import kotlinx.coroutines.delay
import retrofit2.Call
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

interface PaymentApi {
    /**
     * The Kotlin parameter names key, via and quantity map to the wire fields product_sn,
     * payment_method and product_num. Renaming the parameters changes nothing on the wire, but
     * editing the annotations does.
     */
    @FormUrlEncoded
    @POST("shop/make_order")
    fun makeOrder(
        @Field("sid") sid: String,
        @Field("product_sn") key: String,

        @Field("payment_method") via: String,
        @Field("scene") scene: String,
        @Field("product_num") quantity: Int
    ): Call<ApiResponse<OrderInfo>>

    @FormUrlEncoded
    @POST("shop/googlepay_verify")
    fun verifyGooglePay(
        @Field("sid") sid: String,
        @Field("order_sn") orderSn: String,
        @Field("signature_data") signature_data: String,
        @Field("signature") signature: String
    ): Call<ApiResponse<GooglePayResp>>

    @FormUrlEncoded
    @POST("shop/order_query")
    fun queryOrder(
        @Field("sid") sid: String,
        @Field("order_sn") orderSn: String
    ): Call<ApiResponse<QueryInfo>>

    @FormUrlEncoded
    @POST("account/buy_permission")
    fun buyPermission(
        @Field("sid") sid: String,
        @Field("user_id") uid: Int,
        @Field("permission_sn") permissionSn: String
    ): Call<ApiResponse<Any>>


    @FormUrlEncoded
    @POST("account/check_permission")
    fun checkPermission(
        @Field("sid") sid: String,
        @Field("user_id") uid: Long,
        @Field("permission_sn") permissionSn: String
    ): Call<ApiResponse<CheckPermissionResp>>

    /**
     * The NecessaryResp answer is what addFriendWithoutConfirm inspects: a non-null necessity
     * there triggers a purchase and a retry.
     */
    @FormUrlEncoded
    @POST("sns/add_friend")
    fun addFriend(
        @Field("sid") sid: String,
        @Field("source") source: String,
        @Field("user_id") uid: Int
    ): Call<ApiResponse<NecessaryResp>>

    @FormUrlEncoded
    @POST("sns/send_gift")
    fun sendGift(
        @Field("sid") sid: String,
        @Field("user_id") uid: Int,
        @Field("chat_id") msgId: Long,
        @Field("gift_id") giftId: String,
        @Field("gift_count") giftCount: Int
    ): Call<ApiResponse<Any>>


    companion object {
        // Assigned only inside default. Reading it before the first call to default throws,
        // because it is lateinit.
        lateinit var DEFAULT: PaymentApi
        // Returns the cached service. On first use it polls ApiResult every 50 ms until it is
        // ready, so it suspends for as long as the client is not ready. After that the service
        // is created once and reused.
        suspend fun default(): PaymentApi {
            if (!this::DEFAULT.isInitialized) {
                val result = ApiResult
                // wait until the client can build services
                while (!result.isReady()) {
                    delay(50)
                }
                DEFAULT = result.retrofit().create(PaymentApi::class.java)
            }
            return DEFAULT
        }

        /** Another name of [default]. */
        suspend fun get() = default()
    }
}
