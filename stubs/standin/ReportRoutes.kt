// Stand-in, not part of the app: the backend's report endpoint (user/report of app/model/ProfileApi.kt):
// the signed-in user reports the other user of one of their chats; the report is kept in StandinState.
package standin

internal fun reportRoutes(state: StandinState): Map<String, Route> = mapOf(
    "user/report" to { form ->
        val me = state.account(form).userId
        val room = state.rooms[form.getValue("chat_id").toLong()]
        if (room == null || (room.userA != me && room.userB != me)) throw Refused(60004, "No such chat")
        state.reports += StandinState.Report(me, room.other(me), room.chatId, form["reason"].orEmpty(), form["note"].orEmpty())
        null
    },
)
