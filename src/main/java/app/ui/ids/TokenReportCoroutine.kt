package app.ui.ids

import app.model.ProfileApi

class TokenReportCoroutine(private val token: String) {

    /**
     * The API result is returned untyped; LogSuccessAction ignores it.
     */
    suspend operator fun invoke(userId: String): Any {
        return ProfileApi.cachedApi.getProfileApi()
            .saveNotifyToken(userId, token, "fcm")
    }
}
