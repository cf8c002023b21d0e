package app.network

import com.google.gson.annotations.SerializedName

/** The envelope of every REST answer: a result code, a message and the body. */
class ApiResponse<T>(
    @SerializedName("code") val code: Int,
    @SerializedName("msg") val msg: String?,
    @SerializedName("data") val data: T?,
)
