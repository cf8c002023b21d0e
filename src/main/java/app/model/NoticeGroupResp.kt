package app.model

import com.google.gson.annotations.SerializedName

/** Body of profile/notice_group: the notice rows of the notices entry page. */
class NoticeGroupResp(@SerializedName("groups") val groups: List<NoticeGroup>? = null)
