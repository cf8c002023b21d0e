package app.im.chat

import android.os.Looper.getMainLooper
import app.chat.storage.ChatStorage
import app.common.error.ReauthRequired
import app.im.activity.TcpClient
import app.protocol.Response
import com.google.protobuf.MessageLite
import com.tencent.mmkv.MMKV
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import pb.Conversation
import standin.ImServer
import standin.StandinState
import java.time.Duration
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import java.util.concurrent.atomic.AtomicInteger

@RunWith(RobolectricTestRunner::class)
class IMSdkTest {
    private val state = StandinState()
    private val server = ImServer(state)
    private val clients = ArrayList<IMSdk>()

    private fun client(sid: String) = IMSdk().apply {
        tcpHost = "127.0.0.1"
        tcpPort = server.port
        authInfoProvider = { sid }
    }.also { clients += it }

    private fun waitFor(what: String, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!condition()) {
            assertTrue("no $what in 10 s", System.currentTimeMillis() < end)
            shadowOf(getMainLooper()).idleFor(Duration.ofMillis(20))
            Thread.sleep(20)
        }
    }

    @After
    fun tearDown() {
        clients.forEach { it.isDestroying = true; runBlocking { it.disconnect() } }
        server.close()
        MMKV.onExit()
    }

    @Test
    fun messageReachesTheOtherUserAndStaysStored() {
        val alice = client(state.newSession(10001))
        val bella = client(state.newSession(10002))
        val pushes = CopyOnWriteArrayList<Response<MessageLite>>()
        bella.onPushMsg = { pushes += it }
        assertEquals(10001L, runBlocking { start(alice) }.rightValue())
        assertEquals(10002L, runBlocking { start(bella) }.rightValue())

        val text = Conversation.ChatMessageContent.newBuilder().setText(Conversation.ChatCT_Text.newBuilder().setText("hi Bella"))
        IMViewModel().apply { imSdkGetter = { alice } }.sendMessage(0, 10002, RequestBuilder<Conversation.ChatMessageSendRequest>().apply {
            type = 2
            setData(Conversation.ChatMessageSendRequest.newBuilder().setChatMessage(Conversation.ChatMessage.newBuilder()
                .setReceiverId(10002).setType(Conversation.ChatMessageType.CMT_Text).setContent(text)).build())
        }.build(), null, null)
        waitFor("push") { pushes.any { it.type == 5 } }
        val chatId = (pushes.first { it.type == 5 }.data as Conversation.ChatPushNewMessageResponse).chatMessage.chatId

        val viewModel = IMViewModel().apply { imSdkGetter = { bella } }
        viewModel.refreshChatList()
        viewModel.loadMessagesIfNeeded(chatId, 10001, true, null)
        waitFor("chat and message") {
            viewModel.chatList.value?.singleOrNull()?.user?.nickname == "Alice" &&
                viewModel.getMessageListLive(chatId).value?.singleOrNull()?.content?.text?.text == "hi Bella"
        }

        // after a restart a new view model finds the chat and its message in storage
        waitFor("stored chat") { ChatStorage.loadChatMessages(10002, chatId).isNotEmpty() && ChatStorage.loadChats(10002).isNotEmpty() }
        val restarted = IMViewModel()
        restarted.loadChatMessages(10002, ChatStorage.loadChats(10002))
        assertEquals("hi Bella", restarted.cacheManager.getMessages(chatId).single().content.text.text)
    }

    @Test
    fun refusedSessionAsksForSignInAgain() {
        val sdk = client("expired")
        val asked = CountDownLatch(1)
        sdk.reAuthorizationCallback = { asked.countDown() }

        assertTrue(runBlocking { start(sdk) }.leftValue() is ReauthRequired)
        assertTrue(asked.await(10, TimeUnit.SECONDS))
        assertTrue(sdk.needReAuthorization)
    }

    @Test
    fun droppedConnectionIsOpenedAndAuthenticatedAgain() {
        val sdk = client(state.newSession(10001))
        val connects = AtomicInteger()
        sdk.onStateChange = { if (it == TcpClient.STATE_CONNECTED) connects.incrementAndGet() }
        // as the activity's socket error handler does: a broken stream drops the connection
        sdk.respErrorHandler = { _, _ -> sdk.disconnect() }
        runBlocking { start(sdk) }

        server.dropConnections()
        waitFor("second connection") { connects.get() == 2 && sdk.hasUserId() }
    }
}
