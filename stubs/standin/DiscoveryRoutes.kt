// Stand-in, not part of the app: the discovery endpoints of the stand-in backend (city list,
// nearby radar, recommended users and greetings, friends and likes lists), answering from
// StandinState's accounts, their seeded locations, chats, likes and friendships. Users come in the app's UserInfo JSON names.
package standin

import pb.Conversation
import kotlin.math.asin
import kotlin.math.cos
import kotlin.math.pow
import kotlin.math.sin
import kotlin.math.sqrt

private const val PAGE_SIZE = 20

/** Up to this many kilometres a user counts as near on the radar. */
private const val NEAR_KM = 50.0

internal fun discoveryRoutes(state: StandinState): Map<String, Route> {

    /** The caller's location from the form; the app sends "" or "null" when it has none. */
    fun here(form: Map<String, String>): Pair<Double, Double>? {
        val lat = form["latitude"]?.toDoubleOrNull() ?: return null
        val lng = form["longitude"]?.toDoubleOrNull() ?: return null
        return lat to lng
    }

    fun distanceKm(account: StandinState.Account, here: Pair<Double, Double>?): Double? {
        val lat = account.latitude ?: return null
        val lng = account.longitude ?: return null
        here ?: return null
        val (dLat, dLng) = Math.toRadians(lat - here.first) to Math.toRadians(lng - here.second)
        val a = sin(dLat / 2).pow(2) + cos(Math.toRadians(here.first)) * cos(Math.toRadians(lat)) * sin(dLng / 2).pow(2)
        return 2 * 6371 * asin(sqrt(a))
    }

    fun userInfo(viewer: Long, account: StandinState.Account, here: Pair<Double, Double>?) = mapOf(
        "user_id" to account.userId, "nickname" to account.nickname, "avatar_url" to account.avatarUrl,
        "sex" to account.sex, "age" to account.age, "is_vip" to account.isVip, "height" to account.height,
        "online" to account.online, "is_friend" to state.areFriends(viewer, account.userId),
        "is_like" to ((viewer to account.userId) in state.likes),
        "distance" to distanceKm(account, here)?.let { "%.1fkm".format(it) }
    )

    /** One page of users for the signed-in caller: user_list and page, as UserInfoPageResp. */
    fun page(form: Map<String, String>, users: (Long) -> List<StandinState.Account>): Map<String, Any> {
        val me = state.account(form).userId
        val page = form["page"]?.toIntOrNull()?.coerceAtLeast(1) ?: 1
        val list = users(me).sortedBy { it.userId }.drop((page - 1) * PAGE_SIZE).take(PAGE_SIZE)
        return mapOf("user_list" to list.map { userInfo(me, it, null) }, "page" to page, "limit" to PAGE_SIZE)
    }

    /** Whether [me] has already sent [other] a message (a greeting). */
    fun greeted(me: Long, other: Long) =
        state.roomsOf(me).any { room -> room.other(me) == other && synchronized(room) { room.messages.any { it.senderId == me } } }

    /** The users discovery shows: all but the customer-service user. */
    fun people() = state.accounts.values.filter { it.userId != state.official }

    /** Users [me] has not greeted yet, nearest first. */
    fun recommended(me: Long, here: Pair<Double, Double>?) = people()
        .filter { it.userId != me && !greeted(me, it.userId) }
        .sortedWith(compareBy({ distanceKm(it, here) ?: Double.MAX_VALUE }, { it.userId }))

    return mapOf(
        // everyone else, nearest first when the caller's location is known
        "sns/local" to { form ->
            val me = state.account(form).userId
            val here = here(form)
            val page = form["page"]?.toIntOrNull()?.coerceAtLeast(1) ?: 1
            val users = people().filter { it.userId != me }
                .sortedWith(compareBy({ distanceKm(it, here) ?: Double.MAX_VALUE }, { it.userId }))
                .drop((page - 1) * PAGE_SIZE).take(PAGE_SIZE)
            mapOf("user_list" to users.map { userInfo(me, it, here) }, "page" to page, "limit" to PAGE_SIZE)
        },
        // users with a known location within NEAR_KM ("near") or beyond it ("far")
        "sns/nearby" to { form ->
            val me = state.account(form).userId
            val here = here(form)
            val near = form["distance"] == "near"
            val users = people().filter { it.userId != me }.filter { account ->
                val km = distanceKm(account, here)
                km != null && (km <= NEAR_KM) == near
            }
            mapOf("user_list" to users.map { userInfo(me, it, here) })
        },
        "sns/recommand_user" to { form ->
            val me = state.account(form).userId
            val here = here(form)
            val page = form["page"]?.toIntOrNull()?.coerceAtLeast(1) ?: 1
            val users = recommended(me, here).drop((page - 1) * PAGE_SIZE).take(PAGE_SIZE)
            mapOf("user_list" to users.map { userInfo(me, it, here) }, "page" to page)
        },
        // a greeting message from the caller into the chat with each user ("all": the recommended ones)
        "sns/sayhi" to { form ->
            val me = state.account(form).userId
            val ids = form["user_ids"].orEmpty()
            val targets = if (ids == "all") recommended(me, here(form)).take(PAGE_SIZE).map { it.userId }
            else ids.split(',').mapNotNull { it.trim().toLongOrNull() }.filter { state.accounts.containsKey(it) }
            val hi = Conversation.ChatMessage.newBuilder().setType(Conversation.ChatMessageType.CMT_Hi)
                .setContent(Conversation.ChatMessageContent.newBuilder().setHi(Conversation.ChatCT_Hi.newBuilder().setText("Hi")))
                .build()
            targets.forEach { state.addMessage(state.roomOf(me, it), me, hi) }
            mapOf("necessity" to null)
        },
        "sns/friend_list" to { form ->
            page(form) { me -> people().filter { it.userId != me && state.areFriends(me, it.userId) } }
        },
        "sns/like_me_list" to { form ->
            page(form) { me -> state.likes.filter { it.second == me }.mapNotNull { state.accounts[it.first] } }
        },
        "sns/like_list" to { form ->
            page(form) { me -> state.likes.filter { it.first == me }.mapNotNull { state.accounts[it.second] } }
        },
    )
}
