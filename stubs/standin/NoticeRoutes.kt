// Stand-in, not part of the app: the backend's notice endpoint profile/notice_group (ProfileApi.getNoticeGroup),
// answering from StandinState: the "like_me" group counts the users who liked the caller, its text names the latest.
package standin

internal fun noticeRoutes(state: StandinState): Map<String, Route> = mapOf(
    "profile/notice_group" to { form ->
        val me = state.account(form).userId
        val likers = state.likes.filter { it.second == me }.mapNotNull { state.accounts[it.first] }
        val likeMe = mapOf(
            "sn" to "like_me", "title" to "Who likes me", "unread" to likers.size,
            "content" to likers.lastOrNull()?.let { "${it.nickname} liked you" },
        )
        mapOf("groups" to if (likers.isEmpty()) emptyList() else listOf(likeMe))
    },
)
