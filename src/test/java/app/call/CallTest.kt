/*
 * Drives calls between the app's signed-in user and a Peer, meaning a second user signed in to
 * StandinServers' IM server over a raw socket, with an RtcEngine of its own. Each test calls
 * start, then sets up an outgoing call from the city list or sends an incoming call from the peer.
 * It then follows the call through the pushes the peer receives, the statuses stored on the
 * server, the coins taken, and the call screens shown. tearDown closes every peer and stops the
 * CallManager billing, so no socket, channel or charge carries over into the next test.
 */
package app.call

import android.Manifest
import android.os.Looper
import android.view.View
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import app.agora.video.CallReceiveDialog
import app.agora.video.CallSendDialog
import app.call.chat.CallReceiveDialog as VoiceCallReceiveDialog
import app.call.manager.CallManager
import app.chat.message.VoicePlayerState
import app.charge.vip.ChargeVipDialog
import app.city.list.CityListFragment
import app.home.HomeFragment
import app.home.StandinServers
import app.home.StandinServers.idleUntil
import app.payment.CoinsCostDialog
import app.ui.ids.ViewIds
import app.user.login.LoginManager
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.protobuf.MessageLite
import com.kochava.base.Tracker
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import com.tencent.mmkv.MMKV
import io.agora.rtc.IRtcEngineEventHandler
import io.agora.rtc.RtcEngine
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaPlayer
import pb.Conversation
import pb.Conversation.ChatCallStatus
import pb.Default
import pb.User
import pub.fury.im.features.home.MainActivity
import java.net.Socket
import java.time.Duration
import java.util.concurrent.CopyOnWriteArrayList
import kotlin.concurrent.thread

/** Video calls between the app's user and a user on another device, over the stand-in IM server and RTC engine. */
@RunWith(RobolectricTestRunner::class)
class CallTest {

    private val app get() = RuntimeEnvironment.getApplication()
    private val state get() = StandinServers.state
    /**
     * Set by start, which every test calls first.
     */
    private lateinit var activity: MainActivity
    /**
     * The app user's id, filled in by start.
     */
    private var uid = 0L
    /**
     * Every Peer adds itself here, so tearDown can close them all.
     */
    private val peers = mutableListOf<Peer>()

    /** The other device: [userId] signed in to the IM server with a plain socket client; keeps what is pushed to it. */
    private inner class Peer(val userId: Long) {
        // Connects to the local IM port when the Peer is created, before the sign-in request is
        // sent.
        val socket = Socket("127.0.0.1", StandinServers.im.port)
        // Written by the reader thread and read by the test thread, hence copy-on-write lists.
        val pushed = CopyOnWriteArrayList<Conversation.ChatMessage>()
        val rtcEvents = CopyOnWriteArrayList<String>()
        /** Its RTC engine (not the app's: that one is the engine RtcEngine.create made). */
        val engine = object : RtcEngine(object : IRtcEngineEventHandler() {
            // Records only joins and leaves of the other side, in the order they arrive.
            override fun onUserJoined(uid: Int, elapsed: Int) { rtcEvents += "joined" }
            override fun onUserOffline(uid: Int, reason: Int) { rtcEvents += "left" }
        }) {}

        init {
            // Registers first, so tearDown closes the socket even if a later step throws.
            peers += this
            // Signs in by sending request type 1 with a session the server makes for this user.
            send(1, User.UserAuthRequest.newBuilder().setSid(state.newSession(userId)).build())
            // A daemon reader, so a blocked read cannot keep the test JVM alive.
            thread(isDaemon = true) {
                // Closing the socket in tearDown makes the read throw; runCatching ends the thread
                // quietly.
                runCatching {
                    while (true) {
                        // A null parse means the stream ended, which stops the loop.
                        val response = Default.Response.parseDelimitedFrom(socket.getInputStream()) ?: break
                        // Only responses of type 5 are kept, each decoded as a new-message push.
                        if (response.typeValue == 5) pushed += Conversation.ChatPushNewMessageResponse.parseFrom(response.data).chatMessage
                    }
                }
            }
        }

        // Synchronized, so that two sends never interleave their bytes on the socket.
        fun send(type: Int, data: MessageLite) = synchronized(this) {
            Default.Request.newBuilder().setTypeValue(type).setData(data.toByteString()).build().writeDelimitedTo(socket.getOutputStream())
        }

        // The latest call message pushed to this peer, or null when none has arrived.
        fun lastCall() = pushed.lastOrNull { it.type == Conversation.ChatMessageType.CMT_Call }
    }

    /** A man signed in with [coins] coins (VIP when asked), the call permissions granted, the app on home. */
    private fun start(coins: Long, vip: Boolean) {
        // A fresh install first, so every test starts with the same server state.
        StandinServers.freshInstall()
        // Granted up front, so the call flow does not stop at a permission prompt.
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA,
            Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
        uid = runBlocking { LoginManager.getInstance(app).quickRegister(1) }.rightValue()!!.userId
        // Sets the balance and VIP flag on the server account before the app starts.
        state.accounts.getValue(uid).apply { this.coins = coins; isVip = vip }
        activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Home on screen and an IM user id both mean the app is signed in to the IM server.
        idleUntil { activity.navigator.findFragment(HomeFragment::class.java) != null && activity.viewModel.imSdkGetter()?.userId != null }
        // Loads the login info again after the account was changed on the server.
        runBlocking { LoginManager.getInstance(app).loginInfo() }
    }

    @After
    fun tearDown() {
        // runCatching on each peer, so one failing close does not skip the rest.
        peers.forEach { runCatching { it.engine.leaveChannel(); it.socket.close() } }
        // Stops per-minute billing, so it does not run on into the next test.
        CallManager.stopBilling()
        MMKV.onExit()
    }

    /** The screen or dialog [type] once shown (the recommend dialog may be over home as well). */
    private fun <T : Fragment> awaitShown(type: Class<T>): T {
        // Waits for the view too, so callers can click inside it at once.
        idleUntil { activity.navigator.findFragment(type)?.view != null }
        return activity.navigator.findFragment(type)!!
    }

    /** Taps the video call button of [nickname]'s row in the city list. */
    private fun videoCallFromCityList(nickname: String) {
        // The city list is a tab of home, so selecting its bottom item comes first.
        val home = activity.navigator.findFragment(HomeFragment::class.java) as HomeFragment
        home.requireView().findViewById<BottomNavigationView>(ViewIds.bottomNavigation).selectedItemId = ViewIds.itemCity
        // Takes the visible CityListFragment, since home may hold more than one.
        val city = home.childFragmentManager.fragments.first { it is CityListFragment && it.isVisible } as CityListFragment
        // Starts a refresh so the list loads its users.
        city.requireView().findViewById<SmartRefreshLayout>(ViewIds.smartRefresh).autoRefresh()
        val list = city.requireView().findViewById<RecyclerView>(ViewIds.recyclerView)
        // The items are read from the adapter on each call, because the list fills in
        // asynchronously.
        @Suppress("UNCHECKED_CAST")
        val users = { (list.adapter as app.list.ItemAdapter<app.model.UserInfo, *>).items }
        // Waits for both the user and the laid-out row; a row off screen has no view holder.
        idleUntil { users().any { it.nickname == nickname } && list.findViewHolderForAdapterPosition(users().indexOfFirst { it.nickname == nickname }) != null }
        list.findViewHolderForAdapterPosition(users().indexOfFirst { it.nickname == nickname })!!.itemView.findViewById<View>(ViewIds.videoCall).performClick()
    }

    /** [caller] calls the app's user (video unless asked); returns the call as the server stored it. */
    private fun incomingVideoCall(caller: Peer, video: Boolean = true): Conversation.ChatMessage {
        // The chat room between the caller and the app user, as the server keeps it.
        val room = state.roomOf(caller.userId, uid)
        // Request type 2 carries a call message addressed to the app user, with video set by the
        // argument.
        caller.send(2, Conversation.ChatMessageSendRequest.newBuilder().setChatMessage(
            Conversation.ChatMessage.newBuilder().setChatId(room.chatId).setReceiverId(uid).setType(Conversation.ChatMessageType.CMT_Call)
                .setContent(Conversation.ChatMessageContent.newBuilder().setCall(Conversation.ChatCT_Call.newBuilder().setIsVideo(video)))
        ).build())
        // Once stored, the call has its message id and room data, which the tests use to join the
        // channel.
        idleUntil { room.messages.isNotEmpty() }
        return room.messages.last()
    }

    /** The names of the tracked events about receiving a call, in order. */
    private fun receiveEvents() = Tracker.sentEvents.map { it[0] }.filter { it.endsWith("_call_receive") }

    /**
     * single() fails unless exactly one stored message has this call's id.
     */
    private fun storedStatus(call: Conversation.ChatMessage) =
        state.rooms.getValue(call.chatId).messages.single { it.messageId == call.messageId }.content.call.status

    @Test
    fun videoCallFromTheCityListReachesTheCalleeAsAnIncomingCall() {
        // VIP with 2000 coins, so the call passes the VIP check and the cost dialog.
        start(coins = 2000, vip = true)
        val alice = Peer(10001)
        videoCallFromCityList("Alice")
        // Continue on the cost dialog confirms the call.
        awaitShown(CoinsCostDialog::class.java).requireView().findViewById<View>(ViewIds.Continue).performClick()
        idleUntil { alice.lastCall() != null }
        val call = alice.lastCall()!!
        assertEquals(uid, call.senderId)
        // The pushed call is a video call, not marked as sent by Alice, and carries a receiver
        // signature for joining the channel.
        assertTrue(call.content.call.isVideo && !call.isMe && call.content.call.receiverUserSig.isNotEmpty())
        assertEquals(ChatCallStatus.CallStatus_Normal, call.content.call.status)
        // the caller rings on the outgoing-call screen of that call
        assertEquals(call.messageId, awaitShown(CallSendDialog::class.java).messageId)
    }

    @Test
    fun answeredCallIsBilledAndHangingUpEndsItOnBothSides() {
        start(coins = 2000, vip = true)
        val alice = Peer(10001)
        // Clears events from start-up, so only this call's receive events remain.
        Tracker.sentEvents.clear()
        val call = incomingVideoCall(alice)
        val dialog = awaitShown(CallReceiveDialog::class.java)
        // showing the call is tracked as a view, not as a cancel
        assertEquals(listOf("view_call_receive"), receiveEvents())
        dialog.requireView().findViewById<View>(ViewIds.answer).performClick()
        // Answering makes Alice receive the call again with the Received status.
        idleUntil { alice.lastCall()?.content?.call?.status == ChatCallStatus.CallStatus_Received }
        // Alice joins with the signature and room id carried in the call, as the callee's client
        // would.
        alice.engine.joinChannel(call.content.call.receiverUserSig, call.content.call.roomId.toString(), "", 0)
        // connected: the first minute is paid
        idleUntil { state.accounts.getValue(uid).coins == 1300L }
        // The app's side of the channel shows up on Alice's engine as a join.
        assertEquals(listOf("joined"), alice.rtcEvents)

        dialog.requireView().findViewById<View>(ViewIds.cancel).performClick()
        // Hanging up sends Cancel to Alice, and the server stores it too.
        idleUntil { alice.lastCall()?.content?.call?.status == ChatCallStatus.CallStatus_Cancel }
        assertEquals(ChatCallStatus.CallStatus_Cancel, storedStatus(call))
        // Alice's engine sees the app leave the channel.
        assertEquals(listOf("joined", "left"), alice.rtcEvents)
        assertNull(activity.navigator.findFragment(CallReceiveDialog::class.java))
        // The call manager holds no call after hanging up.
        assertTrue(CallManager.isIdle())
    }

    @Test
    fun voiceCallReachesTheCalleeOnTheVoiceScreenIsBilledAtTheAudioPriceAndHangingUpEndsIt() {
        // Gives every media file a 60-second length, so the shadow player can prepare and play the
        // ringtone.
        ShadowMediaPlayer.setMediaInfoProvider { ShadowMediaPlayer.MediaInfo(60_000, 0) }
        start(coins = 2000, vip = true)
        val alice = Peer(10001)
        Tracker.sentEvents.clear()
        val call = incomingVideoCall(alice, video = false)
        val dialog = awaitShown(VoiceCallReceiveDialog::class.java)
        // A voice call uses the voice screen, not the video screen.
        assertNull(activity.navigator.findFragment(CallReceiveDialog::class.java))
        assertEquals(listOf("view_call_receive"), receiveEvents())
        // the call screen plays its notice sound (PlayVoiceCoroutine) until it closes
        assertTrue(idleUntil { VoicePlayerState.mediaPlayer?.isPlaying == true })
        dialog.requireView().findViewById<View>(ViewIds.answer).performClick()
        idleUntil { alice.lastCall()?.content?.call?.status == ChatCallStatus.CallStatus_Received }
        alice.engine.joinChannel(call.content.call.receiverUserSig, call.content.call.roomId.toString(), "", 0)
        // connected: the first minute is paid at the audio price
        idleUntil { state.accounts.getValue(uid).coins == 1740L }
        assertEquals(1740L, state.accounts.getValue(uid).coins)

        dialog.requireView().findViewById<View>(ViewIds.cancel).performClick()
        idleUntil { alice.lastCall()?.content?.call?.status == ChatCallStatus.CallStatus_Cancel }
        assertEquals(ChatCallStatus.CallStatus_Cancel, storedStatus(call))
        assertEquals(listOf("joined", "left"), alice.rtcEvents)
        assertNull(activity.navigator.findFragment(VoiceCallReceiveDialog::class.java))
        assertTrue(CallManager.isIdle())
        // Closing the screen also releases the ringtone player.
        assertNull(VoicePlayerState.mediaPlayer)
    }

    /** The RTC engine tells of the other side's join on its own thread, as the real SDK does: the voice call still connects and is billed. */
    @Test
    fun voiceCallConnectsWhenTheEngineReportsTheJoinFromItsOwnThread() {
        start(coins = 2000, vip = true)
        val alice = Peer(10001)
        val call = incomingVideoCall(alice, video = false)
        awaitShown(VoiceCallReceiveDialog::class.java).requireView().findViewById<View>(ViewIds.answer).performClick()
        idleUntil { alice.lastCall()?.content?.call?.status == ChatCallStatus.CallStatus_Received }
        // join() waits for the thread, so the join event is posted before the wait below starts.
        thread { alice.engine.joinChannel(call.content.call.receiverUserSig, call.content.call.roomId.toString(), "", 0) }.join()
        idleUntil { state.accounts.getValue(uid).coins == 1740L }
        assertEquals(1740L, state.accounts.getValue(uid).coins)
        // Only one join, and no leave, since the call is never hung up here.
        assertEquals(listOf("joined"), alice.rtcEvents)
    }

    @Test
    fun callEndsWhenTheCoinsRunOut() {
        // 700 coins pay for exactly one video minute and no more.
        start(coins = 700, vip = true)
        val alice = Peer(10001)
        val call = incomingVideoCall(alice)
        awaitShown(CallReceiveDialog::class.java).requireView().findViewById<View>(ViewIds.answer).performClick()
        idleUntil { alice.lastCall()?.content?.call?.status == ChatCallStatus.CallStatus_Received }
        alice.engine.joinChannel(call.content.call.receiverUserSig, call.content.call.roomId.toString(), "", 0)
        // the first minute takes the last coins: the call is reported unpaid and closed
        idleUntil { alice.lastCall()?.content?.call?.status == ChatCallStatus.CallStatus_Arrears }
        assertEquals(0L, state.accounts.getValue(uid).coins)
        assertEquals(ChatCallStatus.CallStatus_Arrears, storedStatus(call))
        idleUntil { activity.navigator.findFragment(CallReceiveDialog::class.java) == null }
        assertNull(activity.navigator.findFragment(CallReceiveDialog::class.java))
        // The app leaves the channel when the unpaid call closes.
        assertTrue(alice.rtcEvents.contains("left"))
    }

    @Test
    fun withoutVipNoCallIsMadeAndVipIsOffered() {
        // Not VIP, so a call from the city list offers VIP instead of calling.
        start(coins = 2000, vip = false)
        val alice = Peer(10001)
        videoCallFromCityList("Alice")
        awaitShown(ChargeVipDialog::class.java).requireView().findViewById<View>(ViewIds.close).performClick()
        idleUntil { activity.navigator.findFragment(ChargeVipDialog::class.java) == null }
        // No call message in any of the app user's rooms shows that no call was sent.
        assertTrue(state.roomsOf(uid).none { room -> room.messages.any { it.type == Conversation.ChatMessageType.CMT_Call } })
        assertNull(alice.lastCall())
        // No outgoing-call screen was opened either.
        assertNull(activity.navigator.findFragment(CallSendDialog::class.java))
    }
}
