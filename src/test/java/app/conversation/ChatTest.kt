package app.conversation

import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import app.call.ui.ReportUserDialog
import app.call.ui.SessionFragment
import app.charge.vip.ChargeVipDialog
import app.relationship.likeme.JalvaRiaFragment
import com.google.android.material.tabs.TabLayout
import app.home.HomeFragment
import app.im.chat.IMSdk
import app.im.chat.RequestBuilder
import app.im.chat.start
import com.google.protobuf.MessageLite
import app.home.StandinServers
import app.home.StandinServers.idleUntil
import app.home.StandinServers.route
import app.ui.ids.ViewIds
import app.user.login.LoginManager
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.tencent.mmkv.MMKV
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import pb.Conversation
import pub.fury.im.features.home.MainActivity
import pub.fury.im.imsdk.IMService

/** The conversation tab and the chat screen, signed in as a new user who has a chat with Alice. */
@RunWith(RobolectricTestRunner::class)
class ChatTest {
    private val app get() = RuntimeEnvironment.getApplication()
    private val state get() = StandinServers.state
    private var userId = 0L

    @Before
    fun signedIn() {
        StandinServers.freshInstall()
        runBlocking { LoginManager(app).quickRegister(2) }
        userId = LoginManager(app).getUid()!!
        state.addMessage(state.roomOf(ALICE, userId), ALICE, Conversation.ChatMessage.newBuilder()
            .setType(Conversation.ChatMessageType.CMT_Text)
            .setContent(Conversation.ChatMessageContent.newBuilder().setText(Conversation.ChatCT_Text.newBuilder().setText("hello there"))).build())
    }

    @After
    fun tearDown() = MMKV.onExit()

    /** Home, once the IM connection is signed in. */
    private fun home(): MainActivity = StandinServers.start().also {
        it.route(HomeFragment::class.java)
        idleUntil { IMService.manager.userId == userId }
    }

    private fun conversationTab() = home().also { it.tabs().selectedItemId = ViewIds.itemConversation }

    private fun MainActivity.tabs() = findViewById<BottomNavigationView>(ViewIds.bottomNavigation)

    /** Alice, on her own client, sends [text] to the signed-in user. */
    private fun aliceSends(text: String) = IMSdk().run {
        tcpHost = "127.0.0.1"
        tcpPort = StandinServers.im.port
        authInfoProvider = { state.newSession(ALICE) }
        runBlocking {
            start(this@run)
            requestV2<Conversation.ChatMessageSendRequest, MessageLite>(RequestBuilder<Conversation.ChatMessageSendRequest>().apply {
                type = 2
                setData(Conversation.ChatMessageSendRequest.newBuilder().setChatMessage(Conversation.ChatMessage.newBuilder()
                    .setReceiverId(this@ChatTest.userId).setType(Conversation.ChatMessageType.CMT_Text)
                    .setContent(Conversation.ChatMessageContent.newBuilder().setText(Conversation.ChatCT_Text.newBuilder().setText(text)))).build())
            }.build())
            isDestroying = true
            disconnect()
        }
    }

    private fun View.texts(): List<String> = when {
        !isShown -> emptyList()
        this is TextView -> listOf(text.toString())
        this is ViewGroup -> (0 until childCount).flatMap { getChildAt(it).texts() }
        else -> emptyList()
    }

    @Test
    fun chatTabListsChats() {
        val activity = conversationTab()
        val screen = activity.window.decorView
        idleUntil { "Alice" in screen.texts() }
        println("Screen: " + screen.texts())
        assertEquals("hello there", screen.texts().let { it[it.indexOf("Alice") + 1] })
    }

    @Test
    fun bannerTapOpensTheConversationTab() {
        val activity = home()
        aliceSends("are you there?")
        val banner = activity.findViewById<View>(ViewIds.noticeNewMessage)
        idleUntil { banner.isShown }
        banner.findViewById<View>(ViewIds.card).performClick()
        assertTrue(idleUntil { activity.navigator.getPrimaryFragment(true) is SessionFragment })
    }

    /** The chat screen opened from Alice's row of the chat tab. */
    private fun openChatWithAlice(): MainActivity = conversationTab().also { activity ->
        val screen = activity.window.decorView
        idleUntil { "Alice" in screen.texts() }
        (screen.findText("Alice")!!.parent.parent as View).performClick()
        idleUntil { "hello there" in activity.session()?.view?.texts().orEmpty() }
    }

    private fun MainActivity.session() = navigator.getPrimaryFragment(true) as? SessionFragment

    private fun View.findText(text: String): TextView? = when (this) {
        is TextView -> takeIf { it.text.toString() == text }
        is ViewGroup -> (0 until childCount).asSequence().mapNotNull { getChildAt(it).findText(text) }.firstOrNull()
        else -> null
    }

    @Test
    fun sentTextReachesAlice() {
        val view = openChatWithAlice().session()!!.requireView()
        assertEquals("Alice", view.findViewById<TextView>(ViewIds.title).text.toString())
        view.findViewById<EditText>(ViewIds.editMessage).setText("  hi Alice ")
        view.findViewById<View>(ViewIds.sendMessage).apply { assertTrue(isEnabled) }.performClick()
        val room = state.roomOf(ALICE, userId)
        assertTrue(idleUntil { room.messages.any { it.senderId == userId && it.content.text.text == "hi Alice" } })
        assertTrue(idleUntil { "hi Alice" in view.texts() })
        assertEquals("", view.findViewById<EditText>(ViewIds.editMessage).text.toString())
    }

    @Test
    fun aliceMessageShowsInOpenChat() {
        val activity = openChatWithAlice()
        aliceSends("are you there?")
        assertTrue(idleUntil { "are you there?" in activity.session()!!.requireView().texts() })
    }

    @Test
    fun noticesPageListsWhoLikesMeAndAsksANonVipToPay() {
        state.likes += ALICE to userId
        val activity = conversationTab()
        val screen = activity.window.decorView
        idleUntil { screen.findViewById<TabLayout>(ViewIds.tabLayout)?.tabCount == 3 }
        screen.findViewById<TabLayout>(ViewIds.tabLayout).getTabAt(2)!!.select()
        idleUntil { "Who likes me" in screen.texts() }
        assertEquals("Alice liked you", screen.texts().let { it[it.indexOf("Who likes me") + 1] })
        (screen.findText("Who likes me")!!.parent.parent as View).performClick()
        assertTrue(idleUntil { activity.navigator.findFragment(ChargeVipDialog::class.java) != null })
        assertTrue(activity.navigator.findFragment(JalvaRiaFragment::class.java) == null)
    }

    @Test
    fun reportFromTheChatReachesTheBackend() {
        val activity = openChatWithAlice()
        val view = activity.session()!!.requireView()
        idleUntil { view.findViewById<View>(ViewIds.bar).isShown }
        view.findViewById<View>(ViewIds.barReport).performClick()
        idleUntil { activity.navigator.findFragment(ReportUserDialog::class.java)?.view != null }
        val dialog = activity.navigator.findFragment(ReportUserDialog::class.java)!!.requireView()
        dialog.findText("Gambling")!!.performClick()
        dialog.findViewById<EditText>(ViewIds.editReason).setText("asks for money")
        dialog.findViewById<View>(ViewIds.submit).performClick()
        assertTrue(idleUntil { state.reports.any { it.reporterId == userId && it.reportedId == ALICE && it.reason == "Gambling" && it.note == "asks for money" } })
        assertTrue(idleUntil { activity.navigator.findFragment(ReportUserDialog::class.java) == null })
    }

    @Test
    fun lockedChatStaysLockedWithoutPaying() {
        val room = state.roomOf(ALICE, userId)
        repeat(3) { state.addMessage(room, userId, Conversation.ChatMessage.newBuilder().setType(Conversation.ChatMessageType.CMT_Text).build()) }
        val activity = openChatWithAlice()
        val view = activity.session()!!.requireView()
        val mask = view.findViewById<View>(ViewIds.freeChatMask)
        assertTrue(idleUntil { mask.isShown })
        mask.performClick()
        assertTrue(idleUntil { activity.navigator.findFragment(ChargeVipDialog::class.java)?.view != null })
        activity.navigator.popBackStack()
        idleUntil { activity.navigator.findFragment(ChargeVipDialog::class.java) == null }
        assertTrue(mask.isShown)
        assertFalse(view.findViewById<View>(ViewIds.sendMessage).isEnabled)
    }

    companion object {
        private const val ALICE = 10001L
    }
}
