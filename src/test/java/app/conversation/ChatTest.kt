/*
 * Robolectric tests that drive the real MainActivity through the conversation tab and the chat
 * screen against StandinServers. Each test first resets the StandinServers state, quick-registers
 * a user and seeds one text message from ALICE. It then taps views, waits with idleUntil, and
 * checks either what the screen shows or what landed in the shared state: rooms, unread counts,
 * reports, uploaded files, coins and friendships. Navigation always goes through home(), which
 * waits for the IM connection to sign in first, so pushed messages are not lost. Helpers locate
 * views by exact text, and a row's click target is taken as the grandparent of its text view.
 */
package app.conversation

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.PackageManager
import android.location.Location
import android.location.LocationManager
import android.net.Uri
import android.os.Looper
import android.view.MotionEvent
import com.cupidwell.R
import java.io.File
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAudioRecord
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.ShadowToast
import org.robolectric.shadows.util.DataSource
import android.view.View
import app.chat.message.MessageListFragment
import app.chat.message.ImageMessageModel
import app.gallery.GalleryFragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import app.account.dialog.ContactInfoFragment
import app.conversation.notice.NoticeFragment
import standin.StandinState
import app.payment.CoinsCostDialog
import app.user.detail.FancyGiftDialog
import app.user.detail.UserDetailFragment
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import app.call.ui.ReportUserDialog
import app.call.ui.SessionFragment
import app.charge.vip.ChargeVipDialog
import app.relationship.likeme.JalvaRiaFragment
import com.google.android.material.tabs.TabLayout
import app.home.HomeFragment
import app.home.StandinServers
import app.home.StandinServers.idleUntil
import app.home.StandinServers.route
import app.home.StandinServers.texts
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
    /**
     * A getter, so each use reads the current Robolectric application.
     */
    private val app get() = RuntimeEnvironment.getApplication()
    /**
     * Read through a getter on every use, so it always reflects whatever StandinServers.state
     * holds at that moment, including after freshInstall in the setup.
     */
    private val state get() = StandinServers.state
    /**
     * Zero until signedIn stores the id that registration produced; every room lookup and sender
     * check uses it.
     */
    private var userId = 0L

    @Before
    fun signedIn() {
        // freshInstall has to come before registration so the new account lands in a clean state.
        StandinServers.freshInstall()
        // quickRegister suspends, so it runs in runBlocking; the test only goes on once
        // registration has finished.
        runBlocking { LoginManager(app).quickRegister(1) }
        // The !! makes the setup fail right away if registration left no signed-in uid.
        userId = LoginManager(app).getUid()!!
        // Seeds the one message every test can rely on: "hello there" from ALICE. It is the
        // last-message preview on the chat list, the text openChatWithAlice waits for, and the
        // source of the initial unread count of 1.
        state.addMessage(state.roomOf(ALICE, userId), ALICE, Conversation.ChatMessage.newBuilder()
            .setType(Conversation.ChatMessageType.CMT_Text)
            .setContent(Conversation.ChatMessageContent.newBuilder().setText(Conversation.ChatCT_Text.newBuilder().setText("hello there"))).build())
    }

    /**
     * Shuts MMKV down after each test, so the next test's fresh install starts without it still
     * open.
     */
    @After
    fun tearDown() = MMKV.onExit()

    /** Home, once the IM connection is signed in. */
    private fun home(): MainActivity = StandinServers.start().also {
        // Routes to HomeFragment explicitly, and waits until IMService's manager reports the same
        // user id, so messages pushed afterwards reach a signed-in connection.
        it.route(HomeFragment::class.java)
        idleUntil { IMService.manager.userId == userId }
    }

    /**
     * Setting the bottom navigation's selected item switches to the chat tab just as a user's tap
     * would.
     */
    private fun conversationTab() = home().also { it.tabs().selectedItemId = ViewIds.itemConversation }

    /**
     * The bottom navigation, where selectedItemId tells which tab is showing.
     */
    private fun MainActivity.tabs() = findViewById<BottomNavigationView>(ViewIds.bottomNavigation)

    /** Alice, on her own client, sends [text] to the signed-in user. */
    private fun aliceSends(text: String) = StandinServers.imSends(ALICE, userId, text)

    @Test
    fun chatTabListsChats() {
        // The whole decor view is searched, so texts from any fragment on screen count.
        val activity = conversationTab()
        val screen = activity.window.decorView
        idleUntil { "Alice" in screen.texts() }
        println("Screen: " + screen.texts())
        // texts() lists screen texts in layout order, and the entry right after the name "Alice"
        // is the preview of her last message.
        assertEquals("hello there", screen.texts().let { it[it.indexOf("Alice") + 1] })
    }

    @Test
    fun chatListLeadsWithWhoLikesMeWhichAsksANonVipToPay() {
        // A like from ALICE to the user makes the chat list lead with the "1 people like you"
        // entry.
        state.likes += ALICE to userId
        val activity = conversationTab()
        val screen = activity.window.decorView
        // The entry's click target is the grandparent of its text view.
        assertTrue(idleUntil { "1 people like you" in screen.texts() })
        (screen.findText("1 people like you")!!.parent.parent as View).performClick()
        // The user is not a VIP, so the tap must raise ChargeVipDialog.
        assertTrue(idleUntil { activity.navigator.findFragment(ChargeVipDialog::class.java) != null })
    }

    @Test
    fun bannerTapOpensTheConversationTab() {
        val activity = home()
        // Sent after home() has waited for the IM sign-in, so the push reaches this client and
        // raises the new-message banner.
        aliceSends("are you there?")
        val banner = activity.findViewById<View>(ViewIds.noticeNewMessage)
        // The banner starts hidden; the wait ends once it shows.
        idleUntil { banner.isShown }
        banner.findViewById<View>(ViewIds.card).performClick()
        // Tapping the card inside the banner opens the chat itself as the primary fragment.
        assertTrue(idleUntil { activity.navigator.getPrimaryFragment(true) is SessionFragment })
    }

    /** The chat screen opened from Alice's row of the chat tab. */
    private fun openChatWithAlice(): MainActivity = conversationTab().also { activity ->
        val screen = activity.window.decorView
        // The row is looked for only after the list has loaded Alice's chat.
        idleUntil { "Alice" in screen.texts() }
        (screen.findText("Alice")!!.parent.parent as View).performClick()
        // Null-safe, because the session may not be the primary fragment yet, or may have no view;
        // the wait ends once the seeded message shows.
        idleUntil { "hello there" in activity.session()?.view?.texts().orEmpty() }
    }

    /**
     * Null whenever the primary fragment is anything other than a SessionFragment, which is how a
     * test detects that the chat closed.
     */
    private fun MainActivity.session() = navigator.getPrimaryFragment(true) as? SessionFragment

    /**
     * Depth-first search in child order that returns the first TextView whose text equals the
     * argument exactly; views that are neither TextView nor ViewGroup never match.
     */
    private fun View.findText(text: String): TextView? = when (this) {
        is TextView -> takeIf { it.text.toString() == text }
        is ViewGroup -> (0 until childCount).asSequence().mapNotNull { getChildAt(it).findText(text) }.firstOrNull()
        else -> null
    }

    @Test
    fun sentTextReachesAlice() {
        // requireView throws if the session has no view, so a chat that failed to open stops the
        // test here.
        val view = openChatWithAlice().session()!!.requireView()
        // The header title shows the peer's name.
        assertEquals("Alice", view.findViewById<TextView>(ViewIds.title).text.toString())
        // Padded on both sides, so that the server check below proves the text went out trimmed: "
        // hi Alice " arrives as "hi Alice".
        view.findViewById<EditText>(ViewIds.editMessage).setText("  hi Alice ")
        // The send button must already be enabled with text in the box before it is tapped.
        view.findViewById<View>(ViewIds.sendMessage).apply { assertTrue(isEnabled) }.performClick()
        val room = state.roomOf(ALICE, userId)
        // Checked on the server side: the room must hold a message from this user whose text is
        // exactly "hi Alice".
        assertTrue(idleUntil { room.messages.any { it.senderId == userId && it.content.text.text == "hi Alice" } })
        // The sent text also has to appear in the chat's own view.
        assertTrue(idleUntil { "hi Alice" in view.texts() })
        // After a send the input box is empty.
        assertEquals("", view.findViewById<EditText>(ViewIds.editMessage).text.toString())
    }

    @Test
    fun openingTheChatClearsItsUnreadCountOnTheServer() {
        // Fetched before the chat opens, so the same room object shows the count going from 1 to
        // 0.
        val room = state.roomOf(ALICE, userId)
        // One unread message, the one seeded in signedIn.
        assertEquals(1L, room.unread[userId])
        openChatWithAlice()
        // Opening the chat must reset the server's unread count for this user to zero.
        assertTrue(idleUntil { room.unread[userId] == 0L })
    }

    @Test
    fun aliceMessageShowsInOpenChat() {
        val activity = openChatWithAlice()
        // With the chat open, a pushed message has to appear in it without reopening.
        aliceSends("are you there?")
        assertTrue(idleUntil { "are you there?" in activity.session()!!.requireView().texts() })
    }

    @Test
    fun listFollowsNewMessagesOnlyWhileShowingItsEnd() {
        val session = openChatWithAlice().session()!!
        // The message list is a child fragment of the session, found by its tag.
        val messages = session.childFragmentManager.findFragmentByTag("messageList") as MessageListFragment
        // The cached messages of this chat, held as a live value; setting it feeds the list as if
        // messages had arrived.
        val live = messages.getChatViewModel().messageListCache(messages.chatId)
        val list = session.requireView().findViewById<RecyclerView>(ViewIds.recyclerView)
        // Appends copies of the first cached message, each with a new id and the text "m" plus
        // that id, for example 2000 gives "m2000".
        fun more(vararg ids: Long) = live.value!! + ids.map { live.value!!.first().toBuilder().setMessageId(it).setContent(
            Conversation.ChatMessageContent.newBuilder().setText(Conversation.ChatCT_Text.newBuilder().setText("m$it"))).build() }
        // True only when the last adapter item is visible.
        fun atEnd() = (list.layoutManager as LinearLayoutManager).findLastVisibleItemPosition() == list.adapter!!.itemCount - 1
        // Adds 40 messages, ids 1000 to 1039, so the newest reads "m1039" and the list must have
        // followed it to the end.
        live.value = more(*LongArray(40) { 1000L + it })
        assertTrue(idleUntil { list.findText("m1039") != null && atEnd() })
        // scrolled back to older messages, a new one does not pull the list down
        list.scrollToPosition(0)
        idleUntil { list.findText("hello there") != null }
        // One more message arrives while the list shows its start.
        live.value = more(2000L)
        // Runs the main looper so that any scroll the new message would cause has already happened
        // before the check.
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(atEnd())
        // autoRefresh on the refresh layout must report false here.
        assertFalse(session.requireView().findViewById<SmartRefreshLayout>(ViewIds.smartRefresh).autoRefresh())
    }

    @Test
    fun aChatTheServerNoLongerHasClosesWithTheError() {
        val activity = conversationTab()
        val screen = activity.window.decorView
        idleUntil { "Alice" in screen.texts() }
        // The room is deleted on the server after the list has shown it, so the tap opens a chat
        // the server no longer knows.
        state.rooms.remove(state.roomOf(ALICE, userId).chatId)
        (screen.findText("Alice")!!.parent.parent as View).performClick()
        // The server's error text is shown as the toast.
        assertTrue(idleUntil { ShadowToast.getTextOfLatestToast() == "chat not found" })
        // The session then closes, leaving no SessionFragment as the primary fragment.
        assertTrue(idleUntil { activity.session() == null })
    }

    @Test
    fun noticesPageListsWhoLikesMeAndAsksANonVipToPay() {
        state.likes += ALICE to userId
        val activity = conversationTab()
        val screen = activity.window.decorView
        // The wait ends once the tab bar has three tabs; index 2 is the third of them, the notices
        // page.
        idleUntil { screen.findViewById<TabLayout>(ViewIds.tabLayout)?.tabCount == 3 }
        screen.findViewById<TabLayout>(ViewIds.tabLayout).getTabAt(2)!!.select()
        idleUntil { "Who likes me" in screen.texts() }
        // The row after the "Who likes me" title reads "Alice liked you", built from the like
        // seeded above.
        assertEquals("Alice liked you", screen.texts().let { it[it.indexOf("Who likes me") + 1] })
        (screen.findText("Who likes me")!!.parent.parent as View).performClick()
        // A non-VIP gets the VIP charge dialog.
        assertTrue(idleUntil { activity.navigator.findFragment(ChargeVipDialog::class.java) != null })
        // The likes list itself must not open for a non-VIP.
        assertTrue(activity.navigator.findFragment(JalvaRiaFragment::class.java) == null)
    }

    @Test
    fun serverNoticeShowsAsTheTopBannerWhichOpensTheChats() {
        val activity = home()
        val notice = activity.findViewById<View>(ViewIds.notice)
        // A server announcement pushed over IM to this user.
        StandinServers.im.announce(userId, "Double coins today")
        assertTrue(idleUntil { notice.isShown })
        // The banner's only text is the announcement.
        assertEquals(listOf("Double coins today"), notice.texts())
        notice.performClick()
        // Tapping the banner selects the conversation tab.
        assertTrue(idleUntil { activity.tabs().selectedItemId == ViewIds.itemConversation })
        // The tap also hides the banner.
        assertFalse(notice.isShown)
        // A second announcement brings the banner back, so the close button can be tested.
        StandinServers.im.announce(userId, "again")
        assertTrue(idleUntil { notice.isShown })
        // The close button hides the banner without switching tabs.
        activity.findViewById<View>(ViewIds.noticeClose).performClick()
        assertTrue(idleUntil { !notice.isShown })
    }

    @Test
    fun serviceButtonOpensTheCustomerServiceChat() {
        val activity = home()
        // The floating button on home opens the customer service chat.
        activity.findViewById<View>(ViewIds.fab).performClick()
        assertTrue(idleUntil { activity.navigator.getPrimaryFragment(true) is ContactInfoFragment })
        val view = activity.navigator.getPrimaryFragment(true)!!.requireView()
        idleUntil { view.findViewById<TextView>(ViewIds.title).text == "Customer Service" }
        // The call button is hidden in the customer service chat.
        assertFalse(view.findViewById<View>(ViewIds.sendCall).isShown)
        view.findViewById<EditText>(ViewIds.editMessage).setText("help")
        view.findViewById<View>(ViewIds.sendMessage).performClick()
        // The message has to land in the room between the user and OFFICIAL.
        assertTrue(idleUntil { state.roomOf(OFFICIAL, userId).messages.any { it.senderId == userId && it.content.text.text == "help" } })
    }

    @Test
    fun aNoticeGroupOpensItsList() {
        // Two roses from Alice to the user, which the gift notice list shows as "Alice sent you
        // Rose x2".
        state.gifts += StandinState.Gift(ALICE, userId, "rose", 2)
        val activity = conversationTab()
        val screen = activity.window.decorView
        idleUntil { screen.findViewById<TabLayout>(ViewIds.tabLayout)?.tabCount == 3 }
        screen.findViewById<TabLayout>(ViewIds.tabLayout).getTabAt(2)!!.select()
        // The notices page groups gifts under the "Gifts" entry.
        idleUntil { "Gifts" in screen.texts() }
        (screen.findText("Gifts")!!.parent.parent as View).performClick()
        assertTrue(idleUntil { activity.navigator.getPrimaryFragment(true) is NoticeFragment })
        val list = activity.navigator.getPrimaryFragment(true)!!.requireView()
        assertTrue(idleUntil { "Alice sent you Rose x2" in list.texts() })
        // In the gift list the sender's name sits two texts before the gift line.
        assertEquals("Alice", list.texts().let { it[it.indexOf("Alice sent you Rose x2") - 2] })
    }

    @Test
    fun noticesPageShowsTheServiceChatAndOpensIt() {
        // A message from OFFICIAL makes the customer service chat show on the chat list and on the
        // notices page.
        state.addMessage(state.roomOf(OFFICIAL, userId), OFFICIAL, Conversation.ChatMessage.newBuilder().setType(Conversation.ChatMessageType.CMT_Text)
            .setContent(Conversation.ChatMessageContent.newBuilder().setText(Conversation.ChatCT_Text.newBuilder().setText("Welcome"))).build())
        val activity = conversationTab()
        val screen = activity.window.decorView
        // Waits until the chat list shows "Customer Service" before switching to the third tab.
        idleUntil { "Customer Service" in screen.texts() }
        screen.findViewById<TabLayout>(ViewIds.tabLayout).getTabAt(2)!!.select()
        // On the notices page the entry is spelled "Customer service", with a lower-case s, and
        // the next text is the last message, "Welcome".
        idleUntil { "Customer service" in screen.texts() }
        assertEquals("Welcome", screen.texts().let { it[it.indexOf("Customer service") + 1] })
        (screen.findText("Customer service")!!.parent.parent as View).performClick()
        // Tapping the entry opens the same ContactInfoFragment the floating button opens.
        assertTrue(idleUntil { activity.navigator.getPrimaryFragment(true) is ContactInfoFragment })
    }

    @Test
    fun reportFromTheChatReachesTheBackend() {
        val activity = openChatWithAlice()
        val view = activity.session()!!.requireView()
        // The chat's top bar has to be showing before its report button can be tapped.
        idleUntil { view.findViewById<View>(ViewIds.bar).isShown }
        view.findViewById<View>(ViewIds.barReport).performClick()
        // The dialog is looked for only once its view exists, so the inputs below can be found.
        idleUntil { activity.navigator.findFragment(ReportUserDialog::class.java)?.view != null }
        val dialog = activity.navigator.findFragment(ReportUserDialog::class.java)!!.requireView()
        // The reason is chosen by its exact label.
        dialog.findText("Gambling")!!.performClick()
        dialog.findViewById<EditText>(ViewIds.editReason).setText("asks for money")
        dialog.findViewById<View>(ViewIds.submit).performClick()
        // The report stored on the server must carry the reporter, the reported user, the chosen
        // reason and the typed note.
        assertTrue(idleUntil { state.reports.any { it.reporterId == userId && it.reportedId == ALICE && it.reason == "Gambling" && it.note == "asks for money" } })
        // Submitting closes the dialog.
        assertTrue(idleUntil { activity.navigator.findFragment(ReportUserDialog::class.java) == null })
    }

    @Test
    fun lockedChatStaysLockedWithoutPaying() {
        val room = state.roomOf(ALICE, userId)
        // Three earlier text messages from the user put the chat in the locked state the mask
        // shows.
        repeat(3) { state.addMessage(room, userId, Conversation.ChatMessage.newBuilder().setType(Conversation.ChatMessageType.CMT_Text).build()) }
        val activity = openChatWithAlice()
        val view = activity.session()!!.requireView()
        val mask = view.findViewById<View>(ViewIds.freeChatMask)
        assertTrue(idleUntil { mask.isShown })
        // Tapping the mask asks for payment.
        mask.performClick()
        assertTrue(idleUntil { activity.navigator.findFragment(ChargeVipDialog::class.java)?.view != null })
        // Leaving the dialog without paying must leave the chat locked.
        activity.navigator.popBackStack()
        idleUntil { activity.navigator.findFragment(ChargeVipDialog::class.java) == null }
        // The mask still shows, and sending stays disabled.
        assertTrue(mask.isShown)
        assertFalse(view.findViewById<View>(ViewIds.sendMessage).isEnabled)
    }

    /**
     * Builds a message with the given type and content.
     */
    private fun message(type: Conversation.ChatMessageType, content: Conversation.ChatMessageContent.Builder) =
        Conversation.ChatMessage.newBuilder().setType(type).setContent(content).build()

    /** The messages the signed-in user sent Alice, as the stand-in keeps them. */
    private fun sent(type: Conversation.ChatMessageType) = state.roomOf(ALICE, userId).messages.filter { it.senderId == userId && it.type == type }

    /**
     * Clicks the view with the given id found under this view; it throws if there is none.
     */
    private fun View.tap(id: Int) = findViewById<View>(id).performClick()

    @Test
    fun eachMessageKindShowsAsItsOwnBubble() {
        // Seeds one message of each kind, mostly from Alice. The two voices are 7 s from Alice and
        // 3 s from the user, and there are two system messages, the second with hide set.
        val room = state.roomOf(ALICE, userId)
        state.addMessage(room, ALICE, message(Conversation.ChatMessageType.CMT_Location, Conversation.ChatMessageContent.newBuilder()
            .setLocation(Conversation.ChatCT_Location.newBuilder().setDesc("Connaught Place"))))
        state.addMessage(room, ALICE, message(Conversation.ChatMessageType.CMT_Voice, Conversation.ChatMessageContent.newBuilder()
            .setVoice(Conversation.ChatCT_Voice.newBuilder().setDuration(7).setUrl("upload/1_voice.wav"))))
        state.addMessage(room, ALICE, message(Conversation.ChatMessageType.CMT_System, Conversation.ChatMessageContent.newBuilder()
            .setSystem(Conversation.ChatCT_System.newBuilder().setText("Be kind"))))
        state.addMessage(room, ALICE, message(Conversation.ChatMessageType.CMT_System, Conversation.ChatMessageContent.newBuilder()
            .setSystem(Conversation.ChatCT_System.newBuilder().setText("hidden").setHide(true))))
        state.addMessage(room, userId, message(Conversation.ChatMessageType.CMT_Voice, Conversation.ChatMessageContent.newBuilder()
            .setVoice(Conversation.ChatCT_Voice.newBuilder().setDuration(3).setUrl("upload/2_voice.wav"))))
        state.addMessage(room, userId, message(Conversation.ChatMessageType.CMT_IM_NameCard, Conversation.ChatMessageContent.newBuilder()
            .setNameCard(Conversation.ChatCT_NameCard.newBuilder().setDesc("my card"))))
        val session = openChatWithAlice().session()!!
        val messages = session.childFragmentManager.findFragmentByTag("messageList") as MessageListFragment
        // Class names of the models currently in the list's adapter, in order.
        fun kinds() = messages.controller.adapter.copyOfModels.map { it.javaClass.simpleName }
        // The name card is seeded last, so the wait ends once every message has a model.
        idleUntil { "NameCardMessageModel" in kinds() }
        // Seven models: a time divider, the seeded text, then one per seeded message. The system
        // message with hide set gets no model, so only one SystemMessageModel appears.
        assertEquals(listOf("TimeSliceModel", "TextMessageModel", "LocationMessageModel", "VoiceMessageModel", "SystemMessageModel",
            "VoiceMessageModel", "NameCardMessageModel"), kinds())
        val list = session.requireView().findViewById<View>(ViewIds.messageContainer)
        // the user's own name card stands on the user's side
        idleUntil { list.findText("my card") != null }
        // Only the horizontal part of the bubble row's gravity is compared, and it must be END.
        assertEquals(android.view.Gravity.END, (list.findText("my card")!!.parent as android.widget.LinearLayout).gravity and android.view.Gravity.RELATIVE_HORIZONTAL_GRAVITY_MASK)
        // a voice bubble plays when tapped, and shows it
        val voice = list.findText("7''") as pub.fury.im.features.conversation.session.message.epoxy.MessageVoiceText
        // its icon shows on Alice's side, and the user's own voice has it on the user's side
        assertTrue(voice.compoundDrawables[0]!!.bounds.width() > 0)
        assertTrue((list.findText("3''") as android.widget.TextView).compoundDrawables[2]!!.bounds.width() > 0)
        // Registers the first voice's source with the media player shadow, with a duration of 7000
        // ms, so that it can be played.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(app, Uri.parse("upload/1_voice.wav")), ShadowMediaPlayer.MediaInfo(7000, 0))
        voice.performClick()
        // The view is looked up again, because the list may have rebound its rows.
        assertTrue(idleUntil { (list.findText("7''") as pub.fury.im.features.conversation.session.message.epoxy.MessageVoiceText).playing })
        // another voice that cannot be played: the first no longer shows as playing
        ShadowMediaPlayer.addException(DataSource.toDataSource(app, Uri.parse("upload/2_voice.wav")), java.io.IOException("unreadable"))
        list.findText("3''")!!.performClick()
        // After that failure the first voice must no longer show as playing.
        assertTrue(idleUntil { !(list.findText("7''") as pub.fury.im.features.conversation.session.message.epoxy.MessageVoiceText).playing })
    }

    @Test
    fun imageBubbleOpensTheChatsImagesFullScreen() {
        // The thumbnail and the full image share one URL.
        state.addMessage(state.roomOf(ALICE, userId), ALICE, message(Conversation.ChatMessageType.CMT_Image, Conversation.ChatMessageContent.newBuilder()
            .setImage(Conversation.ChatCT_Image.newBuilder().setUrl("upload/1_photo.png").setThumbnailUrl("upload/1_photo.png"))))
        val activity = openChatWithAlice()
        val session = activity.session()!!
        val models = (session.childFragmentManager.findFragmentByTag("messageList") as MessageListFragment).controller.adapter.copyOfModels
        val list = session.requireView().findViewById<RecyclerView>(ViewIds.recyclerView)
        (list.findViewHolderForAdapterPosition(models.indexOfFirst { it is ImageMessageModel })!!.itemView as ViewGroup).getChildAt(1).performClick()
        // The tap opens the chat's images in GalleryFragment.
        assertTrue(idleUntil { activity.navigator.getPrimaryFragment(true) is GalleryFragment })
    }

    @Test
    fun otherUsersAvatarOpensTheirProfile() {
        val activity = openChatWithAlice()
        val view = activity.session()!!.requireView()
        // A message of the user's own is sent, so that a bubble of each side is on screen.
        view.findViewById<EditText>(ViewIds.editMessage).setText("mine")
        view.findViewById<View>(ViewIds.sendMessage).performClick()
        val list = view.findViewById<RecyclerView>(ViewIds.recyclerView)
        idleUntil { list.findText("mine") != null }
        // one's own bubbles and the time dividers show no avatar; the other user's avatar opens their profile
        assertEquals(View.GONE, (list.findText("mine")!!.parent as View).findViewById<View>(ViewIds.avatar).visibility)
        // The list's first child is the time divider.
        assertEquals(View.GONE, list.getChildAt(0).findViewById<View>(ViewIds.avatar).visibility)
        (list.findText("hello there")!!.parent as View).findViewById<View>(ViewIds.avatar).performClick()
        // The profile that opens has to be Alice's, checked by user id.
        assertTrue(idleUntil { (activity.navigator.getPrimaryFragment(true) as? UserDetailFragment)?.userInfo?.userId == ALICE })
    }

    @Test
    fun emojiPanelAppendsAndDeletes() {
        val view = openChatWithAlice().session()!!.requireView()
        // Opening the emoji panel.
        view.tap(ViewIds.sendEmoji)
        val panel = view.findViewById<View>(ViewIds.emojiPanel)
        assertTrue(panel.isShown)
        // the panels open at the heights their measurers give (ThemeConfigurer)
        assertEquals(com.blankj.utilcode.util.SizeUtils.dp2px(310f), panel.layoutParams.height)
        // Each tap appends the key's text to the input, so after two taps it holds both, in tap
        // order.
        panel.findText("\uD83D\uDE00")!!.performClick()
        panel.findText("\uD83D\uDE01")!!.performClick()
        val input = view.findViewById<EditText>(ViewIds.editMessage)
        assertEquals("\uD83D\uDE00\uD83D\uDE01", input.text.toString())
        // Delete removes the last appended text whole, both of its char units, and leaves only the
        // first.
        panel.findText("Delete")!!.performClick()
        assertEquals("\uD83D\uDE00", input.text.toString())
        // Tapping the input box hides the panel.
        input.performClick()
        assertFalse(panel.isShown)
        // a touch on the message list closes it too
        view.tap(ViewIds.sendEmoji)
        assertTrue(panel.isShown)
        // A touch down at (5, 5) on the message list also hides the panel.
        view.findViewById<View>(ViewIds.recyclerView).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5f, 5f, 0))
        assertFalse(panel.isShown)
        view.tap(ViewIds.openPanel)
        // The "more" panel, the grandparent of the photo button, opens at 184 dp.
        assertEquals(com.blankj.utilcode.util.SizeUtils.dp2px(184f), (view.findViewById<View>(ViewIds.sendPhoto).parent.parent as View).layoutParams.height)
    }

    @Test
    fun pickedImageIsUploadedAndSent() {
        val activity = openChatWithAlice()
        val view = activity.session()!!.requireView()
        view.tap(ViewIds.openPanel)
        view.tap(ViewIds.sendPhoto)
        // The picker intent that the photo button started, answered below as if by the system.
        val chooser = shadowOf(activity).nextStartedActivityForResult.intent
        // a pick that cannot be read is refused
        shadowOf(activity).receiveResult(chooser, Activity.RESULT_OK, Intent())
        assertTrue(idleUntil { ShadowToast.getTextOfLatestToast() == app.getString(R.string.image_select_failed) })
        view.tap(ViewIds.sendPhoto)
        // A three-byte file in the cache directory stands for the picked image.
        val picked = File(app.cacheDir, "photo.jpg").apply { writeBytes(byteArrayOf(1, 2, 3)) }
        shadowOf(activity).receiveResult(shadowOf(activity).nextStartedActivityForResult.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(picked)))
        // Exactly one image message is sent.
        assertTrue(idleUntil { sent(Conversation.ChatMessageType.CMT_Image).size == 1 })
        // The upload stored on the server under the message's URL keeps all 3 bytes.
        assertEquals(3, state.files[sent(Conversation.ChatMessageType.CMT_Image).single().content.image.url]?.size)
    }

    @Test
    fun heldVoicePanelRecordsAndSendsAVoiceMessage() {
        val activity = openChatWithAlice()
        val session = activity.session()!!
        // The microphone is denied first, so the first tap only leads to a permission request.
        shadowOf(app).denyPermissions(Manifest.permission.RECORD_AUDIO)
        val view = session.requireView()
        view.tap(ViewIds.openPanel)
        view.tap(ViewIds.sendVoice)
        // refused microphone: a tip, no panel
        session.onRequestPermissionsResult(10003, arrayOf(Manifest.permission.RECORD_AUDIO), intArrayOf(PackageManager.PERMISSION_DENIED))
        assertTrue(idleUntil { ShadowToast.getTextOfLatestToast() == app.getString(R.string.microphone_permission_denied) })
        // Granted now, so the next tap opens the panel.
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO)
        view.tap(ViewIds.sendVoice)
        val panel = view.findViewById<View>(ViewIds.voicePanel)
        assertTrue(idleUntil { panel.isShown })
        // Sends one touch event to the panel at x = 1, by default at y = 1 inside it.
        fun touch(action: Int, y: Float = 1f) = panel.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, 1f, y, 0))
        // a microphone hands over its 22050 two-byte samples a second as they come
        ShadowAudioRecord.setSource(object : ShadowAudioRecord.AudioRecordSource {
            // Blocks for as long as real audio would take: 1000 ms per 44100 bytes, so a 4410-byte
            // read sleeps 100 ms. Recording therefore lasts wall-clock time.
            override fun readInByteArray(audioData: ByteArray, offsetInBytes: Int, sizeInBytes: Int, isBlocking: Boolean) =
                sizeInBytes.also { Thread.sleep(it * 1000L / 44100) }
        })
        // slid off before release: nothing is sent
        touch(MotionEvent.ACTION_DOWN)
        // Released at y = -500, well above the panel, so this first recording is dropped.
        touch(MotionEvent.ACTION_UP, -500f)
        touch(MotionEvent.ACTION_DOWN)
        // A real sleep of 1100 ms, since the recording runs on wall-clock time, not on the looper.
        Thread.sleep(1100)
        touch(MotionEvent.ACTION_UP)
        // Once any voice message shows up, single() below also proves the dropped one was never
        // sent.
        assertTrue(idleUntil { sent(Conversation.ChatMessageType.CMT_Voice).isNotEmpty() })
        val voice = sent(Conversation.ChatMessageType.CMT_Voice).single().content.voice
        // The 1100 ms hold is sent as a duration of 1 second.
        assertEquals(1L, voice.duration)
        // The uploaded file starts with the RIFF tag of a WAV file.
        assertEquals("RIFF", String(state.files[voice.url]!!.copyOfRange(0, 4)))
    }

    @Test
    fun locationIsSentOnlyWithThePermission() {
        val session = openChatWithAlice().session()!!
        // Both location permissions are denied first.
        shadowOf(app).denyPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION)
        // The network provider is enabled and has a last known fix at 28.61, 77.21 to send once
        // the permission is granted.
        shadowOf(app.getSystemService(LocationManager::class.java)).apply {
            setProviderEnabled(LocationManager.NETWORK_PROVIDER, true)
            setLastKnownLocation(LocationManager.NETWORK_PROVIDER, Location(LocationManager.NETWORK_PROVIDER).apply { latitude = 28.61; longitude = 77.21 })
        }
        session.requireView().tap(ViewIds.openPanel)
        session.requireView().tap(ViewIds.sendLocation)
        // Runs the main looper so the permission request is made before its denied result is
        // delivered.
        shadowOf(Looper.getMainLooper()).idle()
        // The denied result is handed in directly, under the request code used for location.
        session.onRequestPermissionsResult(10004, arrayOf(Manifest.permission.ACCESS_FINE_LOCATION), intArrayOf(PackageManager.PERMISSION_DENIED))
        assertTrue(idleUntil { ShadowToast.getTextOfLatestToast() == app.getString(R.string.location_permission_denied) })
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION)
        session.requireView().tap(ViewIds.sendLocation)
        assertTrue(idleUntil { sent(Conversation.ChatMessageType.CMT_Location).isNotEmpty() })
        val locations = sent(Conversation.ChatMessageType.CMT_Location)
        // The list's text is the failure message, so a duplicate send shows what was sent.
        assertEquals(locations.toString(), 1, locations.size)
        // The latitude sent is the provider's last known one.
        assertEquals(28.61, locations.single().content.location.latitude, 1e-9)
        // Neither the panel nor the location button sends a voice message.
        assertTrue(sent(Conversation.ChatMessageType.CMT_Voice).isEmpty())
    }

    /** Alice asks a question; the user's choice goes back as the answer, or the choices return when it cannot be sent. */
    private fun questionFromAlice() = state.addMessage(state.roomOf(ALICE, userId), ALICE, message(Conversation.ChatMessageType.CMT_Question,
        Conversation.ChatMessageContent.newBuilder().setQuestion(Conversation.ChatCT_Question.newBuilder().setText("Tea or coffee?").addAllOptions(listOf("Tea", "Coffee")))))

    @Test
    fun questionChoiceIsSentAsTheAnswer() {
        // Alice's question is the latest message, so its choices show as soon as the chat opens.
        questionFromAlice()
        val view = openChatWithAlice().session()!!.requireView()
        val panel = view.findViewById<View>(ViewIds.questionPanel)
        assertTrue(idleUntil { panel.isShown })
        // The panel's texts are exactly the options, in order.
        assertEquals(listOf("Tea", "Coffee"), panel.texts())
        panel.findText("Coffee")!!.performClick()
        assertTrue(idleUntil { sent(Conversation.ChatMessageType.CMT_Answer).isNotEmpty() })
        // The answer message carries the option chosen.
        assertEquals("Coffee", sent(Conversation.ChatMessageType.CMT_Answer).single().content.answer.answer)
        assertFalse(panel.isShown)
        // After answering, the panel is replaced by the wait-for-reply view.
        assertTrue(view.findViewById<View>(ViewIds.waitForReply).isShown)
    }

    @Test
    fun refusedAnswerBringsTheChoicesBack() {
        val room = state.roomOf(ALICE, userId)
        // Three earlier messages from the user make the chat locked, so the server refuses the
        // answer.
        repeat(3) { state.addMessage(room, userId, Conversation.ChatMessage.newBuilder().setType(Conversation.ChatMessageType.CMT_Text).build()) }
        questionFromAlice()
        val view = openChatWithAlice().session()!!.requireView()
        val panel = view.findViewById<View>(ViewIds.questionPanel)
        assertTrue(idleUntil { panel.isShown })
        panel.findText("Tea")!!.performClick()
        // The server's refusal text is shown as the toast.
        assertTrue(idleUntil { ShadowToast.getTextOfLatestToast() == "chat locked" })
        // The choices come back, and no answer is stored.
        assertTrue(idleUntil { panel.isShown })
        assertTrue(sent(Conversation.ChatMessageType.CMT_Answer).isEmpty())
    }

    @Test
    fun headerShowsOnlineStateAndAddsTheFriendForCoins() {
        // 2000 coins, enough for the 1000 the friend request costs.
        state.accounts.getValue(userId).coins = 2000
        val activity = openChatWithAlice()
        val view = activity.session()!!.requireView()
        val addFriend = view.findViewById<View>(ViewIds.addFriend)
        // Both the online state and the add-friend button show in the header.
        assertTrue(idleUntil { view.findViewById<View>(ViewIds.onlineState).isShown && addFriend.isShown })
        addFriend.performClick()
        assertTrue(idleUntil { activity.navigator.findFragment(CoinsCostDialog::class.java)?.view != null })
        // The cost dialog's Continue button confirms the payment.
        activity.navigator.findFragment(CoinsCostDialog::class.java)!!.requireView().findViewById<View>(ViewIds.Continue).performClick()
        // The friendship exists on the server and the button is hidden.
        assertTrue(idleUntil { state.areFriends(userId, ALICE) && !addFriend.isShown })
        // 2000 − 1000 leaves 1000 coins.
        assertEquals(1000L, state.accounts.getValue(userId).coins)
    }

    @Test
    fun chatCallButtonsAskANonVipToBuyVip() {
        val activity = openChatWithAlice()
        val view = activity.session()!!.requireView()
        // Video and voice call buttons each raise the VIP charge dialog for a non-VIP.
        view.tap(ViewIds.sendVideo)
        assertTrue(idleUntil { activity.navigator.findFragment(ChargeVipDialog::class.java)?.view != null })
        activity.navigator.popBackStack()
        idleUntil { activity.navigator.findFragment(ChargeVipDialog::class.java) == null }
        view.tap(ViewIds.sendCall)
        assertTrue(idleUntil { activity.navigator.findFragment(ChargeVipDialog::class.java)?.view != null })
        // No call message may reach the room.
        assertTrue(state.roomOf(ALICE, userId).messages.none { it.type == Conversation.ChatMessageType.CMT_Call })
    }

    @Test
    fun giftFromTheChatIsPaidAndShowsAsAGiftMessage() {
        // 15 coins; sending a rose leaves 5, so the rose costs 10.
        state.accounts.getValue(userId).coins = 15
        val view = openChatWithAlice().session()!!.requireView()
        val button = view.findViewById<View>(ViewIds.floatGiftButton)
        // The floating gift button shows once the chat has loaded.
        assertTrue(idleUntil { button.isShown })
        button.performClick()
        val panel = view.findViewById<View>(ViewIds.giftPanel)
        assertTrue(panel.isShown)
        // each gift shows its name
        idleUntil { "Rose" in panel.texts() }
        // The panel's texts are the failure message.
        assertTrue(panel.texts().toString(), "Rose" in panel.texts())
        // Sends the gift the panel has selected, which the assertions below show is the rose.
        panel.findViewById<View>(ViewIds.send).performClick()
        assertTrue(idleUntil { ShadowToast.getTextOfLatestToast() == app.getString(R.string.send_gift_ok_toast1) })
        assertEquals(5L, state.accounts.getValue(userId).coins)
        // Exactly one gift message is sent, carrying the gift id "rose".
        assertEquals("rose", sent(Conversation.ChatMessageType.CMT_Gift).single().content.gift.giftId)
    }

    @Test
    fun receivedGiftPlaysWhenTapped() {
        // Only the gift id is set; the bubble's text gets the name "Rose" from it.
        state.addMessage(state.roomOf(ALICE, userId), ALICE, message(Conversation.ChatMessageType.CMT_Gift, Conversation.ChatMessageContent.newBuilder()
            .setGift(Conversation.ChatCT_Gift.newBuilder().setGiftId("rose"))))
        val activity = openChatWithAlice()
        val list = activity.session()!!.requireView().findViewById<View>(ViewIds.messageContainer)
        idleUntil { list.findText("Sent a gift: Rose") != null }
        list.findText("Sent a gift: Rose")!!.performClick()
        // Tapping the bubble opens FancyGiftDialog.
        assertTrue(idleUntil { activity.navigator.findFragment(FancyGiftDialog::class.java)?.view != null })
        // The dialog receives the gift id as its "giftId" argument.
        assertEquals("rose", activity.navigator.findFragment(FancyGiftDialog::class.java)!!.requireArguments().getString("giftId"))
    }

    /**
     * User ids used on both sides of the seeded rooms.
     */
    companion object {
        /**
         * The peer in every seeded chat, shown as "Alice".
         */
        private const val ALICE = 10001L
        /**
         * The account behind the customer service chat.
         */
        private const val OFFICIAL = 10000L
    }
}
