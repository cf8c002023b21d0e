package app.model

import com.google.gson.annotations.SerializedName

/** Body of the sign-in endpoints (phone, password, Facebook): the user id and its session id. */
class RegisterScope(
    @SerializedName("user_id") val userId: Long = 0,
    @SerializedName("sid") val sid: String? = null,
)
