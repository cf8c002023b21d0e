// Stand-in, not part of the app: the backend's call endpoints. sns/start_chat gives (and makes) the
// chat of the signed-in user with another user, the chat the IM server keeps. account/call_consume
// is one billing tick of a connected call (the room of a call message the IM server handed out):
// the asking side pays one minute of the call's price (config/init's video or audio channel price)
// and gets its balance back; with too few coins it is refused (60041), which ends the call.
package standin

import pb.Conversation

internal fun callRoutes(state: StandinState): Map<String, Route> = mapOf(
    "sns/start_chat" to { form ->
        val account = state.account(form)
        val other = state.accounts[form.getValue("user_id").toLong()] ?: throw Refused(60030, "User not found")
        val room = state.roomOf(account.userId, other.userId)
        mapOf("chat_info" to mapOf("chat_id" to room.chatId, "type" to 1, "user" to userInfoJson(other)))
    },
    "account/call_consume" to { form ->
        val account = state.account(form)
        val roomId = form.getValue("chat_id").toLong()
        val call = state.rooms.values.flatMap { room -> synchronized(room) { room.messages.toList() } }
            .firstOrNull { it.type == Conversation.ChatMessageType.CMT_Call && it.content.call.roomId == roomId }
            ?.takeIf { account.userId == it.senderId || account.userId == it.receiverId }
            ?: throw Refused(60040, "Call not found")
        if (call.content.call.status != Conversation.ChatCallStatus.CallStatus_Received) throw Refused(60042, "The call is not connected")
        val channel = if (call.content.call.isVideo) "video_channel" else "audio_channel"
        val price = state.permissions.getAsJsonObject(channel)?.get("price")?.asLong ?: 0L
        if (!state.spend(account, price, channel)) throw Refused(60041, "Not enough coins")
        val callId = form["call_id"]?.toLong()?.takeIf { it != 0L } ?: state.nextId()
        mapOf("coin" to price, "coin_amount" to account.coins, "call_id" to callId)
    },
)
