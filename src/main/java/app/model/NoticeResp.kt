package app.model

import com.google.gson.annotations.SerializedName

/** Body of profile/notice: the users listed under one notice kind. */
class NoticeResp(@SerializedName("user_list") val userList: List<UserInfo>? = null)
