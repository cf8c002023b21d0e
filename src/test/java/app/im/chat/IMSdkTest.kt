package app.im.chat

import android.net.ConnectivityManager
import android.view.View
import android.widget.TextView
import app.account.security.RegisterFragment
import app.chat.storage.ChatStorage
import app.home.HomeFragment
import app.home.StandinServers
import app.home.StandinServers.idleUntil
import app.home.StandinServers.route
import app.ui.ids.ViewIds
import app.user.login.LoginManager
import com.tencent.mmkv.MMKV
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetwork
import pb.Conversation
import pub.fury.im.features.home.MainActivity
import pub.fury.im.imsdk.IMService

/** The IM layer as the app runs it: MainActivity signed in as a new user, the stand-in IM server, Alice on a second client. */
@RunWith(RobolectricTestRunner::class)
class IMSdkTest {
    private val app get() = RuntimeEnvironment.getApplication()
    private val state get() = StandinServers.state
    private val im get() = IMService.manager
    private var userId = 0L

    @Before
    fun signedIn() {
        StandinServers.freshInstall()
        runBlocking { LoginManager(app).quickRegister(1) }
        userId = LoginManager(app).getUid()!!
    }

    @After
    fun tearDown() {
        MMKV.onExit()
    }

    /** Launches the app and waits until it is home and its IM connection is authenticated. */
    private fun launch() = StandinServers.start().also {
        it.route(HomeFragment::class.java)
        assertTrue(idleUntil { im.userId == userId })
    }

    /** Alice, on her own client, sends [text] to the signed-in user. */
    private fun aliceSends(text: String) = StandinServers.imSends(ALICE, userId, text)

    private fun MainActivity.banner() = findViewById<View>(ViewIds.noticeNewMessage).takeIf { it.isShown }
        ?.findViewById<TextView>(ViewIds.message)?.text?.toString()

    private fun MainActivity.texts(chatId: Long) = viewModel.getMessageListLive(chatId).value?.map { it.content.text.text }

    @Test
    fun signedInAppConnectsAndAuthenticates() {
        state.addMessage(state.roomOf(ALICE, userId), ALICE, Conversation.ChatMessage.getDefaultInstance())
        val activity = launch()
        // the sign-in callback loads the chat list, with no network change
        idleUntil { activity.viewModel.chatList.value != null }
        assertEquals("Alice", activity.viewModel.chatList.value?.singleOrNull()?.user?.nickname)
    }

    @Test
    fun messageReachesChatListMessageListAndBanner() {
        val activity = launch()
        aliceSends("hi")
        idleUntil { activity.viewModel.chatList.value?.singleOrNull()?.user?.nickname == "Alice" && activity.banner() == "hi" }
        assertEquals("hi", activity.banner())

        // the chat screen loads the chat's messages; later ones then come with their push
        val chatId = activity.viewModel.chatList.value!!.single().chatId
        activity.viewModel.loadMessagesIfNeeded(chatId, ALICE, true, null)
        idleUntil { activity.texts(chatId) == listOf("hi") }
        aliceSends("and more")
        idleUntil { activity.texts(chatId) == listOf("hi", "and more") && activity.banner() == "and more" }
        assertEquals(listOf("hi", "and more"), activity.texts(chatId))
        assertEquals("and more", activity.banner())
    }

    @Test
    fun droppedConnectionComesBackAndARefusedSessionLeadsToSignIn() {
        val activity = launch()
        val connection = im.logTag()
        StandinServers.im.dropConnections()
        assertTrue(idleUntil { im.logTag() != connection && im.userId == userId })

        state.sessions.remove(LoginManager(app).getSid())
        StandinServers.im.dropConnections()
        assertEquals(RegisterFragment::class.java, activity.route(RegisterFragment::class.java).last())
    }

    @Test
    fun storedChatsLoadAfterARestart() {
        state.addMessage(state.roomOf(ALICE, userId), ALICE, Conversation.ChatMessage.getDefaultInstance())
        val first = launch()
        first.networkBack()
        idleUntil { ChatStorage.loadChats(userId).isNotEmpty() }
        StandinServers.close(first)

        state.rooms.values.removeIf { it.userB == userId }
        val restarted = launch()
        restarted.networkBack()
        idleUntil { restarted.viewModel.chatList.value?.singleOrNull()?.user?.nickname == "Alice" }
        assertEquals("Alice", restarted.viewModel.chatList.value?.singleOrNull()?.user?.nickname)
    }

    /** The connection is lost and the network comes back, with the app in the foreground (ProcessLifecycleOwner's start-up provider does not run here). */
    private fun MainActivity.networkBack() {
        onMoveToForeground()
        runBlocking { im.disconnect() }
        shadowOf(getSystemService(ConnectivityManager::class.java)).networkCallbacks.forEach { it.onAvailable(ShadowNetwork.newInstance(1)) }
        // the app reconnects at once, before the guard job's next round can
        shadowOf(mainLooper).idle()
    }

    companion object {
        private const val ALICE = 10001L
    }
}
