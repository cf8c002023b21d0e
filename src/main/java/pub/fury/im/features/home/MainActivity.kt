package pub.fury.im.features.home

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import app.agora.video.VideoCallMessageHandler
import app.chat.message.NoticeHideCallback
import androidx.annotation.IdRes
import app.home.CancelNoticeClickListener
import app.home.CallStatusSender
import app.home.ChatMessageObserver
import app.call.ui.CallDependencyImpl
import app.call.ui.UserIdResolver
import app.im.chat.CallManager
import app.im.chat.CallMessageObserver
import app.im.chat.PulledMessagesHandler
import app.home.ConnectionStateHandler
import app.home.HomeFragment
import app.home.NoticeChangeHandler
import app.home.NoticeClickAction
import app.home.NoticeIconClickAction
import app.city.list.ClickOfferListener
import app.home.ViewModelResetLambda
import app.home.initRoute1
import app.im.chat.IMSdk
import app.pay.PayRegistry
import app.ui.ids.ViewIds
import app.user.login.LoginManager
import com.cupidwell.R
import com.daimajia.androidanimations.library.Techniques
import com.daimajia.androidanimations.library.YoYo
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.actor
import pub.fury.im.features.conversation.session.message.NoticeView
import pub.fury.im.imsdk.impl.IMBaseActivity

/**
 * The launcher activity: hosts the app's screens in its container and runs the start-up route
 * (splash, config, sign-in, home) when it is created; holds the IM connection (IMBaseActivity).
 */
class MainActivity : IMBaseActivity() {

    override val containerId: Int
        get() = ViewIds.container

    /** The running slide of the new-message notice; a newer slide stops it. */
    var newMessageAnim: YoYo.YoYoString? = null

    /** The pending auto-dismiss of the new-message notice. */
    var coroutineJob: Job? = null

    /** Follows the IM sign-in state (ConnectionStateHandler). */
    @JvmField var needsRefresh = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        IMSdk.mainActivityPath = MainActivity::class.java.name
        // Once the connection is back and the stored chats are shown, the chat list is fetched anew.
        viewModel.onReady = ViewModelResetLambda.INSTANCE
        PayRegistry.register(this)
        UserIdResolver.dependency = CallDependencyImpl(this)
        LoginManager.getInstance(this).loginCallback = ConnectionStateHandler(this)
        findViewById<NoticeView>(ViewIds.noticeNewMessage).run {
            onClickCallback = NoticeChangeHandler(this@MainActivity)
            onDismissedCallback = CancelNoticeClickListener(this@MainActivity)
        }
        hookUpCalls()
        hookUpNotice()
        launchScoped { initRoute1(this, savedInstanceState) {} }
    }

    /** The server's notice shows as the top banner; a tap on it opens the chats, its cross closes it. */
    private fun hookUpNotice() {
        viewModel.statusText.observe(this) { showNotice(it) }
        val notice = findViewById<View>(ViewIds.notice)
        val noticeClicks = actor<View>(capacity = Channel.CONFLATED) { with(NoticeClickAction(notice, true, this@MainActivity)) { invoke() } }
        notice.setOnClickListener(ClickOfferListener(notice, true, noticeClicks, notice))
        val close = findViewById<View>(ViewIds.noticeClose)
        val closeClicks = actor<View>(capacity = Channel.CONFLATED) { with(NoticeIconClickAction(close, true, this@MainActivity)) { invoke() } }
        close.setOnClickListener(ClickOfferListener(close, true, closeClicks, close))
    }

    fun showNotice(text: String) {
        findViewById<View>(ViewIds.notice).apply { findViewById<TextView>(ViewIds.message).text = text }.visibility = View.VISIBLE
    }

    /** Goes back to home, closing the pages above it, and selects its tab [id]. */
    fun routeToTopTab(@IdRes id: Int) {
        supportFragmentManager.popBackStackImmediate(null, androidx.fragment.app.FragmentManager.POP_BACK_STACK_INCLUSIVE)
        selectTab(id)
    }

    /** Selects a tab of home, wherever home is in the stack. */
    fun selectTab(@IdRes id: Int) {
        supportFragmentManager.fragments.filterIsInstance<HomeFragment>().firstOrNull()?.setSelectedTab(id)
    }

    /**
     * Call messages, pushed or pulled, reach the call cache; the calls it publishes open the call
     * screens (app.call.manager.CallManager); the status a call screen reports goes out over IM.
     */
    private fun hookUpCalls() {
        val calls = getImHomeViewModelFor(this)
        calls.imViewModel = viewModel
        @Suppress("UNCHECKED_CAST")
        calls.onUpdateCallStatus = CallStatusSender(this) as (pb.Conversation.ChatMessage, Long, pb.Conversation.ChatCallStatus) -> Unit
        viewModel.newMessage.observe(this, CallMessageObserver(calls))
        @Suppress("UNCHECKED_CAST")
        viewModel.messageListListener = PulledMessagesHandler(calls, this) as (Long, List<pb.Conversation.ChatMessage>) -> Unit
        calls.callEvents.observe(this, ChatMessageObserver(this))
        app.call.manager.CallManager.videoHandler = VideoCallMessageHandler()
        app.call.manager.CallManager.audioHandler = app.call.chat.CallMessageHandler()
    }

    fun hideNotice() {
        findViewById<View?>(ViewIds.notice)?.visibility = View.GONE
    }

    fun hideNewMessageNotice() {
        findViewById<View?>(ViewIds.noticeNewMessage)?.visibility = View.GONE
    }

    companion object {
        /** The activity's call cache (shared with its fragments). */
        @JvmStatic
        fun getImHomeViewModelFor(activity: MainActivity): CallManager = ViewModelProvider(activity).get(CallManager::class.java)

        /** Slides the new-message notice out; it is gone once the slide ends. */
        @JvmStatic
        fun dismissNewMessageNoticeFor(activity: MainActivity) {
            val notice = activity.findViewById<NoticeView>(ViewIds.noticeNewMessage) ?: return
            activity.newMessageAnim?.stop()
            activity.newMessageAnim = YoYo.with(Techniques.SlideOutUp)
                .duration(400L)
                .onEnd(NoticeHideCallback(notice))
                .playOn(notice)
        }
    }
}
