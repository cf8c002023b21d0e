// Stand-in, not part of the app: the IM server the app's socket client talks to, on localhost.
// Frames are varint32-length-prefixed pb.Default.Request / pb.Default.Response (survey A 0.2);
// sessions, users and chats come from the shared StandinState. A call is a CMT_Call message (the
// server gives it a room and room tokens); its status changes come as CMT_CallResponse messages.
package standin

import com.google.protobuf.ByteString
import com.google.protobuf.MessageLite
import pb.Conversation
import pb.Other
import pb.Default
import pb.User
import java.io.OutputStream
import java.net.InetAddress
import java.net.ServerSocket
import java.net.Socket
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import kotlin.concurrent.thread

/**
 * Serves a length-delimited protobuf socket protocol on the loopback address: one daemon thread
 * accepts sockets and starts a thread per connection, which reads Request frames until end of
 * stream or an error, then drops the connection. Type 1 binds the connection to the user of the
 * session it names; any other type is refused with NOT_AUTHENTICATED until that has happened. Sent
 * messages go into StandinState's rooms and are pushed to every open connection of the receiver:
 * push 13 only the first time the receiver is added to the room's told set, then push 5. A
 * CMT_Call gets a new room id, ringing status and two random sigs. A CMT_CallResponse rewrites
 * that call's status in place, unless the status is already past Received, and pushes the call to
 * both members. Connection.send is synchronized because replies and pushes from other connections'
 * threads can write to the same socket.
 */
class ImServer(private val state: StandinState, port: Int = 0) : AutoCloseable {

    private class Connection(val socket: Socket) {
        @Volatile var userId: Long? = null
        private val out: OutputStream = socket.getOutputStream()
        @Synchronized fun send(response: Default.Response) {
            response.writeDelimitedTo(out)
            out.flush()
        }
    }

    private val server = ServerSocket(port, 50, InetAddress.getLoopbackAddress())
    private val connections = ConcurrentHashMap.newKeySet<Connection>()
    val port: Int get() = server.localPort

    init {
        thread(isDaemon = true, name = "standin-im") {
            while (!server.isClosed) {
                val socket = runCatching { server.accept() }.getOrNull() ?: break
                val connection = Connection(socket)
                connections += connection
                thread(isDaemon = true, name = "standin-im-conn") { serve(connection) }
            }
        }
    }

    private fun serve(connection: Connection) {
        try {
            val input = connection.socket.getInputStream()
            while (true) {
                val request = Default.Request.parseDelimitedFrom(input) ?: break
                handle(connection, request)
            }
        } catch (e: Exception) {
            // the client went away
        } finally {
            connections -= connection
            runCatching { connection.socket.close() }
        }
    }

    private fun reply(connection: Connection, request: Default.Request, data: MessageLite? = null, code: Long = 1, msg: String = "ok") {
        connection.send(Default.Response.newBuilder().setCode(code).setMsg(msg).setRequestId(request.requestId)
            .setTypeValue(request.typeValue).setData(data?.toByteString() ?: ByteString.EMPTY).build())
    }

    private fun push(userId: Long, type: Int, data: MessageLite) {
        val response = Default.Response.newBuilder().setCode(1).setMsg("push").setTypeValue(type)
            .setData(data.toByteString()).build()
        connections.filter { it.userId == userId }.forEach { runCatching { it.send(response) } }
    }

    /** The server's notice to [userId] (push 30), as the operators send one. */
    fun announce(userId: Long, text: String) = push(userId, 30, Other.AdvertisingNoticeResponse.newBuilder().setContent(text).build())

    private fun handle(connection: Connection, request: Default.Request) {
        val data = request.data
        if (request.typeValue == 1) {
            val userId = state.sessions[User.UserAuthRequest.parseFrom(data).sid]
                ?: return reply(connection, request, code = SESSION_INVALID, msg = "session invalid")
            connection.userId = userId
            return reply(connection, request, User.UserAuthResponse.newBuilder().setUserId(userId).build())
        }
        // a request before this connection's AUTH: the session may be fine, so not the session-invalid code
        val userId = connection.userId ?: return reply(connection, request, code = NOT_AUTHENTICATED, msg = "not authenticated")
        when (request.typeValue) {
            9 -> reply(connection, request, Default.HeartBeatResponse.getDefaultInstance())
            3 -> {
                val list = Conversation.ChatListRequest.parseFrom(data)
                val chats = state.roomsOf(userId).map { state.chatFor(it, userId) }
                    .sortedByDescending { it.lastMessageTime }
                    .drop(list.offset.toInt()).let { if (list.limit > 0) it.take(list.limit.toInt()) else it }
                chats.forEach { chat -> state.rooms[chat.chatId]?.let { synchronized(it) { it.told += userId } } }
                reply(connection, request, Conversation.ChatListResponse.newBuilder().addAllChatList(chats).build())
            }
            4 -> {
                val list = Conversation.ChatMessageListRequest.parseFrom(data)
                val room = state.rooms[list.chatId] ?: if (list.withUserId != 0L) state.roomOf(userId, list.withUserId) else null
                val messages = room?.let { synchronized(it) { ArrayList(it.messages) } }.orEmpty()
                val page = if (list.type == Conversation.ChatMessageFetchType.CMFT_Next) {
                    messages.filter { it.messageId > list.lastMessageId }.take(PAGE)
                } else {
                    messages.filter { list.lastMessageId == 0L || it.messageId < list.lastMessageId }.takeLast(PAGE)
                }
                reply(connection, request, Conversation.ChatMessageListResponse.newBuilder()
                    .addAllChatMessageList(page.map { it.toBuilder().setIsMe(it.senderId == userId).build() }).build())
            }
            2 -> {
                val message = Conversation.ChatMessageSendRequest.parseFrom(data).chatMessage
                if (message.type == Conversation.ChatMessageType.CMT_CallResponse) return callResponse(connection, request, userId, message)
                val room = state.rooms[message.chatId] ?: state.roomOf(userId, message.receiverId)
                if (message.type != Conversation.ChatMessageType.CMT_Call && state.lockOf(room, userId).lock) return reply(connection, request, code = 0, msg = "chat locked")
                val receiverId = room.other(userId)
                // the receiver hears of the chat with the first message that reaches them, whoever opened it
                val isNew = synchronized(room) { room.told += userId; room.told.add(receiverId) }
                val stored = state.addMessage(room, userId, if (message.type == Conversation.ChatMessageType.CMT_Call) newCall(message) else message)
                reply(connection, request, Conversation.ChatMessageSendResponse.getDefaultInstance())
                if (isNew) push(receiverId, 13, Conversation.ChatPushNewSessionResponse.newBuilder().setChatInfo(state.chatFor(room, receiverId)).build())
                push(receiverId, 5, Conversation.ChatPushNewMessageResponse.newBuilder().setChatMessage(stored).build())
            }
            11 -> {
                val room = state.rooms[Conversation.ChatDetailRequest.parseFrom(data).chatId]
                if (room == null) reply(connection, request, code = CHAT_GONE, msg = "chat not found")
                else reply(connection, request, Conversation.ChatDetailResponse.newBuilder().setChatInfo(state.chatFor(room, userId)).build())
            }
            14 -> {
                state.rooms[Conversation.ChatEnterRequest.parseFrom(data).chatId]?.let { synchronized(it) { it.unread[userId] = 0L } }
                reply(connection, request, Conversation.ChatEnterResponse.getDefaultInstance())
            }
            else -> reply(connection, request, code = 0, msg = "unknown type ${request.typeValue}")
        }
    }

    /** A call request as the server hands it on: a new room, ringing, a room token for each side. */
    private fun newCall(message: Conversation.ChatMessage): Conversation.ChatMessage {
        val call = message.content.call.toBuilder().setRoomId(state.nextId()).setStatus(Conversation.ChatCallStatus.CallStatus_Normal)
            .setSenderUserSig(UUID.randomUUID().toString()).setReceiverUserSig(UUID.randomUUID().toString())
        return message.toBuilder().setContent(message.content.toBuilder().setCall(call)).build()
    }

    /**
     * A call's new status (answered, refused, hung up …) from one side: a CMT_CallResponse carrying
     * the call message's id. The call message takes the status, unless it has ended already, and
     * goes to both sides again.
     */
    private fun callResponse(connection: Connection, request: Default.Request, userId: Long, response: Conversation.ChatMessage) {
        val room = state.rooms[response.chatId]?.takeIf { it.userA == userId || it.userB == userId }
            ?: return reply(connection, request, code = CHAT_GONE, msg = "chat not found")
        val updated = synchronized(room) {
            val index = room.messages.indexOfFirst { it.messageId == response.messageId && it.type == Conversation.ChatMessageType.CMT_Call }
            if (index < 0) return reply(connection, request, code = CALL_GONE, msg = "call not found")
            val call = room.messages[index]
            if (call.content.call.statusValue > Conversation.ChatCallStatus.CallStatus_Received_VALUE) call
            else call.toBuilder().setContent(call.content.toBuilder().setCall(call.content.call.toBuilder().setStatus(response.content.call.status)))
                .build().also { room.messages[index] = it }
        }
        reply(connection, request, Conversation.ChatMessageSendResponse.getDefaultInstance())
        for (member in listOf(room.userA, room.userB)) {
            push(member, 5, Conversation.ChatPushNewMessageResponse.newBuilder().setChatMessage(updated.toBuilder().setIsMe(updated.senderId == member)).build())
        }
    }

    /** Closes every client connection, as a server restart would; the listening socket stays. */
    fun dropConnections() {
        connections.forEach { runCatching { it.socket.close() } }
    }

    override fun close() {
        server.close()
        dropConnections()
    }

    companion object {
        const val SESSION_INVALID = 60022L
        const val NOT_AUTHENTICATED = 60021L
        const val CHAT_GONE = 60102L
        const val CALL_GONE = 60103L
        private const val PAGE = 20
    }
}
