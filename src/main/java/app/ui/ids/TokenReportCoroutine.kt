package app.ui.ids

import app.model.ProfileApi
import app.network.ApiResponse
import retrofit2.Call

class TokenReportCoroutine(private val token: String) {

    /**
     * The request for the session userId; LogSuccessAction ignores its answer.
     */
    suspend operator fun invoke(userId: String): Call<ApiResponse<Any>> {
        return ProfileApi.getProfileApi()
            .saveNotifyToken(userId, token, "fcm")
    }
}
