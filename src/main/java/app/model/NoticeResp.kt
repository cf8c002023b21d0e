package app.model

import com.google.gson.annotations.SerializedName

/** Body of profile/notice: the notices of one group, one per user. */
class NoticeResp(@SerializedName("user_list") val userList: List<NoticeUser>? = null)

/** One notice: the user it is about, its text and when it came (ms). */
class NoticeUser(
    @SerializedName("user_id") val userId: Long = 0,
    @SerializedName("nickname") val nickname: String? = null,
    @SerializedName("content") val content: String? = null,
    @SerializedName("time") val time: Long? = null,
)
