// Stand-in, not part of the app: the chat endpoints of the stand-in backend (sns/start_chat: the
// chat between the caller and another user, made on first use), answering from StandinState.
package standin

internal fun chatRoutes(state: StandinState): Map<String, Route> = mapOf(
    "sns/start_chat" to { form ->
        val me = state.account(form).userId
        val other = form["user_id"]?.toLongOrNull()?.takeIf { it != me && state.accounts.containsKey(it) }
            ?: throw Refused(40004, "No such user")
        mapOf("chat_info" to mapOf("chat_id" to state.roomOf(me, other).chatId))
    },
)
