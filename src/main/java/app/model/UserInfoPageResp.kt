package app.model

import com.google.gson.annotations.SerializedName

/** One page of users from the relationship lists (friends, who likes me, who I like). */
data class UserInfoPageResp(
    @SerializedName("user_list") val userList: List<UserInfo>? = null,
    @SerializedName("page") val page: Int = 0,
)
