// Stand-in, not part of the app: the shared in-memory state of the stand-in servers (backend and
// IM server) that replace the app's outside servers here. Seeded from stubs/standin/seed.json.
package standin

import com.google.gson.Gson
import com.google.gson.JsonObject
import pb.Conversation
import pb.User
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicLong

class StandinState {

    class Account(
        val userId: Long,
        var nickname: String = "",
        var avatarUrl: String = "",
        var sex: Int = 0,
        var age: Int = 0,
        var isVip: Boolean = false,
        /** When a bought VIP ends (ms); 0 for a VIP given without an end. */
        var vipUntil: Long = 0,
        var coins: Long = 0,
        var phone: String = "",
        var deviceId: String = "",
        var weight: String? = null,
        var height: String? = null,
        var region: String? = null,
        var education: String? = null,
        var occupation: String? = null,
        var about: String? = null,
        var interests: String? = null,
        var impressions: String? = null,
        var online: Boolean = false,
        var latitude: Double? = null,
        var longitude: Double? = null,
        var facebookId: String = "",
        /** Whether the user's profile was saved (profile/modify_info). */
        var profileSaved: Boolean = false,
        /** 0 while a new woman has not finished her registration (her profile saved, and VIP), else 1. */
        var registerStepStatus: Int = if (sex == 2) 0 else 1,
    )

    /** A picture of a user's album, stored under an upload path. */
    class Photo(val id: Long, val path: String)

    class Gift(val senderId: Long, val receiverId: Long, val giftId: String, val count: Int, val time: Long = System.currentTimeMillis())

    class Room(val chatId: Long, val userA: Long, val userB: Long) {
        val messages = ArrayList<Conversation.ChatMessage>()
        val unread = HashMap<Long, Long>()
        /** The users the IM server has told of this chat: listed to them, pushed to them, or their own send. */
        val told = HashSet<Long>()
        fun other(userId: Long) = if (userId == userA) userB else userA
    }

    /** A device registered with the backend: the user id and auth code it was handed. */
    class Device(val deviceId: String, val userId: Long, val authCode: String)

    /**
     * What the backend's start-up config says; genderType is the upgrade level the app reads;
     * freeMessages is how many messages a user who is not VIP may send in a chat (0: no limit).
     */
    class Config(val genderType: Int = 0, val marketUrl: String = "", val webUrl: String = "", val freeMessages: Int = 0)

    /** A realtime event the app posted (other/point); data is its JSON. */
    class Point(val name: String, val userId: Long, val data: String)

    private class Seed(
        val users: List<Account> = emptyList(), val config: Config = Config(),
        val shop: JsonObject = JsonObject(), val permissions: JsonObject = JsonObject()
    )

    /** A shop order (shop/make_order); paid once the backend has verified its payment. */
    class Order(val orderSn: String, val userId: Long, val productSn: String, val amount: String, var paid: Boolean = false,
                val time: Long = System.currentTimeMillis())

    /** Coins a user spent (account/coin_bill_list): on what, how many, when (ms). */
    class CoinBill(val userId: Long, val content: String, val coins: Long, val time: Long = System.currentTimeMillis())

    /** A user's report of the other user of a chat, with the chosen reason and an optional note. */
    class Report(val reporterId: Long, val reportedId: Long, val chatId: Long, val reason: String, val note: String)

    val accounts = ConcurrentHashMap<Long, Account>()
    /** session id -> user id */
    val sessions = ConcurrentHashMap<String, Long>()
    val rooms = ConcurrentHashMap<Long, Room>()
    /** auth code -> device */
    val devices = ConcurrentHashMap<String, Device>()
    /** phone -> the SMS code last sent to it */
    val smsCodes = ConcurrentHashMap<String, String>()
    /** user id -> the user's album */
    val albums = ConcurrentHashMap<Long, List<Photo>>()
    /** upload url -> the uploaded file */
    val files = ConcurrentHashMap<String, ByteArray>()
    /** The address that serves uploads and the seed's pictures (the backend's, once it runs). */
    @Volatile
    var fileHost = ""
    /** (liker, liked) */
    val likes: MutableSet<Pair<Long, Long>> = ConcurrentHashMap.newKeySet()
    /** friendships, each as (smaller id, larger id) */
    val friends: MutableSet<Pair<Long, Long>> = ConcurrentHashMap.newKeySet()
    /** the gifts sent (sns/send_gift) */
    val gifts = java.util.concurrent.CopyOnWriteArrayList<Gift>()
    var config = Config()
    val points = java.util.concurrent.CopyOnWriteArrayList<Point>()
    /** user id -> the push token it reported */
    val notifyTokens = ConcurrentHashMap<Long, String>()
    /** The shop (pay methods, coin packs, VIP options, prices) and the call prices of config/init. */
    var shop = JsonObject()
    var permissions = JsonObject()
    /** The customer-service user the shop names ("user"); discovery lists leave it out. */
    val official get() = shop.getAsJsonObject("user")?.get("id")?.asLong
    /** order sn -> order */
    val orders = ConcurrentHashMap<String, Order>()
    /** purchase token -> product, for the purchases the stand-in Play store made */
    val playPurchases = ConcurrentHashMap<String, String>()
    /** "userId/permissionSn/targetUserId" of the permissions bought */
    val grants: MutableSet<String> = ConcurrentHashMap.newKeySet()
    val coinBills = java.util.concurrent.CopyOnWriteArrayList<CoinBill>()
    /** the reports users made of the other user of a chat (user/report) */
    val reports = java.util.concurrent.CopyOnWriteArrayList<Report>()
    /** Facebook user id -> the token the stand-in Facebook account signs in with */
    val facebookTokens = ConcurrentHashMap(mapOf("1000000001" to "standin-fb-token"))
    private val ids = AtomicLong(100_000)

    init {
        val text = StandinState::class.java.getResourceAsStream("/standin/seed.json")!!.reader().readText()
        val seed = Gson().fromJson(text, Seed::class.java)
        seed.users.forEach { accounts[it.userId] = it }
        config = seed.config
        shop = seed.shop
        permissions = seed.permissions
    }

    fun nextId() = ids.incrementAndGet()

    /** Takes [cost] coins from [account] for [content] and keeps the bill; false (nothing taken) when short. */
    fun spend(account: Account, cost: Long, content: String): Boolean = synchronized(account) {
        if (account.coins < cost) return false
        account.coins -= cost
        coinBills += CoinBill(account.userId, content, cost)
        true
    }

    fun areFriends(a: Long, b: Long) = minOf(a, b) to maxOf(a, b) in friends

    fun addFriends(a: Long, b: Long) {
        friends += minOf(a, b) to maxOf(a, b)
    }

    /** The signed-in account of a request's sid field. */
    fun account(form: Map<String, String>): Account =
        sessions[form["sid"]]?.let { accounts[it] } ?: throw Refused(60001, "Please sign in again")

    fun newSession(userId: Long): String = UUID.randomUUID().toString().also { sessions[it] = userId }

    fun userInfo(userId: Long): User.UserInfo {
        val account = accounts[userId] ?: return User.UserInfo.newBuilder().setUserId(userId).build()
        return User.UserInfo.newBuilder().setUserId(userId).setNickname(account.nickname)
            .setAvatarUrl(account.avatarUrl).setAvatar(account.avatarUrl).setIsVip(account.isVip).build()
    }

    @Synchronized
    fun roomOf(userId: Long, otherId: Long): Room =
        rooms.values.firstOrNull { (it.userA == userId && it.userB == otherId) || (it.userA == otherId && it.userB == userId) }
            ?: Room(nextId(), userId, otherId).also { rooms[it.chatId] = it }

    fun roomsOf(userId: Long): List<Room> = rooms.values.filter { it.userA == userId || it.userB == userId }

    /** The chat as [viewer] sees it: the other user, the last message, the viewer's unread count. */
    fun chatFor(room: Room, viewer: Long): Conversation.Chat = synchronized(room) {
        val builder = Conversation.Chat.newBuilder().setChatId(room.chatId).setUser(userInfo(room.other(viewer)))
            .setMasterUserId(viewer).setUnreadTotal(room.unread[viewer] ?: 0L).setLockInfo(lockOf(room, viewer))
        room.messages.lastOrNull()?.let {
            builder.setLastMessageId(it.messageId).setLastMessage(it).setLastMessageTime(it.sendTime)
        }
        builder.build()
    }

    /** Locked (CLN_VIP) for a [viewer] who is not VIP once they have sent their free messages in the chat. */
    fun lockOf(room: Room, viewer: Long): Conversation.ChatLockInfo = synchronized(room) {
        val sent = room.messages.count { it.senderId == viewer && it.type != Conversation.ChatMessageType.CMT_Call }
        val locked = config.freeMessages > 0 && accounts[viewer]?.isVip != true && sent >= config.freeMessages
        Conversation.ChatLockInfo.newBuilder().setLock(locked).setType(Conversation.ChatLockNecessity.CLN_VIP).build()
    }

    /** Stores a message from [senderId] in its chat and counts it unread for the receiver. */
    fun addMessage(room: Room, senderId: Long, message: Conversation.ChatMessage): Conversation.ChatMessage =
        synchronized(room) {
            val receiverId = room.other(senderId)
            val stored = message.toBuilder().setMessageId(nextId()).setChatId(room.chatId).setSenderId(senderId)
                .setReceiverId(receiverId).setSendTime(System.currentTimeMillis() / 1000)
                .setUser(userInfo(senderId)).setReceiver(userInfo(receiverId)).build()
            room.messages += stored
            room.unread[receiverId] = (room.unread[receiverId] ?: 0L) + 1
            stored
        }
}
