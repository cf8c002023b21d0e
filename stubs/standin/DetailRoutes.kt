// Stand-in, not part of the app: the backend's endpoints of the user detail page (another user's
// profile as the signed-in caller sees it, with the gifts they received; like and unlike),
// answering from StandinState in the JSON names of app/model (UserInfoRichResp, GiftRecord).
package standin

internal fun detailRoutes(state: StandinState): Map<String, Route> = mapOf(
    "user/detail" to { form ->
        val me = state.account(form).userId
        val userId = form.getValue("user_id").toLong()
        val user = state.accounts[userId] ?: throw Refused(60004, "No such user")
        val album = albumJson(state, userId)
        // a chat with any message in it counts as greeted: the page then offers chat, not say hi
        val greeted = state.roomsOf(me).any { room -> room.other(me) == userId && synchronized(room) { room.messages.isNotEmpty() } }
        val info = userInfoJson(user) + mapOf(
            "is_like" to ((me to userId) in state.likes), "is_friend" to state.areFriends(me, userId),
            "is_say_hi" to greeted, "online" to user.online
        )
        val gifts = state.gifts.filter { it.receiverId == userId }.groupBy { it.giftId to it.senderId }.map { (key, sent) ->
            val sender = state.accounts[key.second]
            mapOf("gift_id" to key.first, "num" to sent.sumOf { it.count },
                "sender_user_info" to mapOf("user_id" to key.second, "nickname" to sender?.nickname, "avatar_url" to sender?.avatarUrl))
        }
        mapOf("user_info" to info, "photo_list1" to album, "photo_list2" to album, "gift_list" to gifts)
    },
    "sns/like" to { form ->
        val me = state.account(form).userId
        form.getValue("user_ids").split(',').mapNotNull { it.trim().toLongOrNull() }
            .filter { it != me && state.accounts.containsKey(it) }.forEach { state.likes += me to it }
        null
    },
    "sns/unlike" to { form ->
        state.likes -= state.account(form).userId to form.getValue("user_id").toLong()
        null
    },
)
