package app.model

import com.google.gson.annotations.SerializedName

/** One notice row: its kind (sn), title, latest text and unread count. */
class NoticeGroup(
    @SerializedName("sn") val sn: String = "",
    @SerializedName("title") val title: String? = null,
    @SerializedName("content") val content: String? = null,
    @SerializedName("unread") val unread: Int = 0,
)
