// Stand-in, not part of the app: the backend's notice endpoints profile/notice_group (ProfileApi.getNoticeGroup)
// and profile/notice (getNotice), answering from StandinState: the "like_me" group counts the users who liked
// the caller, the "gift" group the gifts the caller received; each group's text names the latest.
package standin

internal fun noticeRoutes(state: StandinState): Map<String, Route> {

    fun likers(me: Long) = state.likes.filter { it.second == me }.mapNotNull { state.accounts[it.first] }
        .map { mapOf("user_id" to it.userId, "nickname" to it.nickname, "content" to "${it.nickname} liked you") }

    fun gifts(me: Long) = state.gifts.filter { it.receiverId == me }.map { gift ->
        val title = state.shop.getAsJsonArray("gifts")?.map { it.asJsonObject }
            ?.firstOrNull { it["sn"].asString == gift.giftId }?.get("title")?.asString ?: gift.giftId
        val sender = state.accounts[gift.senderId]?.nickname
        mapOf("user_id" to gift.senderId, "nickname" to sender, "content" to "$sender sent you $title x${gift.count}", "time" to gift.time)
    }

    fun group(sn: String, title: String, notices: List<Map<String, Any?>>) =
        mapOf("sn" to sn, "title" to title, "unread" to notices.size, "content" to notices.lastOrNull()?.get("content"))

    return mapOf(
        "profile/notice_group" to { form ->
            val me = state.account(form).userId
            val groups = listOf(group("like_me", "Who likes me", likers(me)), group("gift", "Gifts", gifts(me)))
            mapOf("groups" to groups.filter { it["unread"] != 0 })
        },
        "profile/notice" to { form ->
            val me = state.account(form).userId
            mapOf("user_list" to when (form["sn"]) {
                "like_me" -> likers(me)
                "gift" -> gifts(me).reversed()
                else -> emptyList()
            })
        },
    )
}
