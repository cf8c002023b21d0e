/*
 * Shows one chat session on top of BaseSessionFragment, adding a lock mask that blocks input until
 * the chat is unlocked, a floating gift button and a wait-for-reply hint. The chat arrives as
 * protobuf bytes in the arguments written by bindChat, is parsed once by chatLazy and is handed to
 * the base class by loadChatInfo. Lock state comes from the session view model through
 * lockStateData and the observers registered in onViewCreated, and from showInputBar and onResume.
 * These paths end in updateLockState, which toggles the mask and calls disableInputs or
 * enableInputs. The gift button appears only while the chat is unlocked and the question panel is
 * hidden, and waitingForReply ties the hint to sent answers and incoming messages.
 */
package app.call.ui

import app.common.error.runOnRightAsync
import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.Transformations
import androidx.lifecycle.map
import app.account.dialog.UserViewModel
import app.analytics.Analytics
import app.analytics.DataType
import app.city.list.CityViewModel
import app.im.chat.ClearUnreadCountCoroutine
import app.payment.ChatIdParams
import app.payment.ChatIdParams2
import app.payment.OrderStatusLogger
import app.payment.UnlockFreeChatCoroutine
// (parked until the id table SessionViewIds is in) import app.resources.SessionViewIds
import app.session.chat.ui.BaseSessionFragment
import app.session.chat.ui.ShowQuestionPanelAction
import app.ui.ids.ViewIds
import com.cupidwell.R
import com.daimajia.androidanimations.library.Techniques
import com.daimajia.androidanimations.library.YoYo
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.actor
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import pb.Conversation
import pb.User
import pub.fury.im.features.conversation.session.panel.QuestionPanel
import pub.fury.im.features.payment.gifts.GiftPanelView
import app.config.GiftResult

class SessionFragment : BaseSessionFragment() {

    override fun getLayoutId() = R.layout.fragment_session

    /**
     * Set when a question answer is sent and cleared when a message not from this user arrives;
     * while set, updateLockState leaves the wait-for-reply hint visible even for lock types other
     * than CLN_HIBack.
     */
    var waitingForReply = false


    /**
     * Parsed from the arguments on first read and reused afterwards; reading it on a fragment
     * created without arguments throws from requireArguments.
     */
    val chatLazy: Conversation.Chat by lazy { boundChat() }

    /**
     * Both view models are scoped to the host activity, and the calls that use them here are
     * guarded by isAdded.
     */
    val chatViewModel by activityViewModels<UserViewModel>()
    val userViewModel by activityViewModels<CityViewModel>()

    /**
     * Filled in onViewCreated from the chat's lock info, or null when the chat carries none.
     */
    var chatLockInfo: Conversation.ChatLockInfo? = null
    /**
     * The key must match the one bindChat writes.
     */
    private fun boundChat(): Conversation.Chat = Conversation.Chat.parseFrom(requireArguments().getByteArray("key_chat"))

    /**
     * Built on first access, which is the observe call in onViewCreated; each chatInfo value is
     * turned into lock info by ChatLockInfoMapper, and onResume reads its latest value.
     */
    val lockStateData by lazy {
        Transformations.map(getSessionViewModel().chatInfo, ChatLockInfoMapper())
    }

    /* (parked until the id table SessionViewIds and the start page startV2Page are in; no file holds them)
    val isQuestionPanelShown: Boolean
        get() = requireView().findViewById<QuestionPanel>(SessionViewIds.questionPanel).isShown

    /**
     * Gives 0 when startV2Page is null.
     */
    val pendingCount: Int
        get() = startV2Page?.pendingCount() ?: 0

    */

    override fun loadChatInfo(): Conversation.Chat = chatLazy

    /**
     * After the base greeting, shows the gift button, which returns early on a locked chat, and
     * only while attached asks the activity-scoped view model to replace the user by the chat
     * user's id.
     */
    override fun fillDefaultGreeting(context: Context, chat: Conversation.Chat) {
        super.fillDefaultGreeting(context, chat)
        showFloatGiftButton()
        if (isAdded) {
            userViewModel.replaceUserById(chat.user.userId)
        }
    }

    /* (parked until the gift panel's trigger (GiftButtonLookup) and the chat's layout helpers are in)
    override fun configurePanelBuilder(panelBuilderConfig: h0.f.a.a.c.a) {
        panelBuilderConfig.a {
            d(GiftButtonLookup.TEXT_LOOKUP)
            c(GiftButtonLookup.ID_LOOKUP)
        }

        panelBuilderConfig.e.add(h0.f.a.a.f.b().apply {
            a = InputAreaOffsetCalculator(this@SessionFragment)
            b = MessageContainerIdProvider
        })

    }
    */

    override fun showInputBar() {
        // Closes any open panel and shows the input row, then reapplies a lock so a locked chat
        // keeps its mask and disabled inputs; the gift button call afterwards returns early in
        // that case.
        resetPanel()
        view?.findViewById<LinearLayout>(ViewIds.inputContainer)?.run {
            visibility = View.VISIBLE
        }

        getChat().apply {
            if (hasLockInfo() && lockInfo.lock) {
                updateLockState(lockInfo)
            }
        }
        showFloatGiftButton()
    }

    override fun showQuestionPanel() {
        // The action is launched asynchronously while the gift button is hidden at once;
        // showFloatGiftButton refuses to bring it back while the question panel is shown.
        launchCoroutine(ShowQuestionPanelAction(this))
        hideFloatGiftButton()
    }

    override fun showQuestionOptions(chat: Conversation.Chat, curr: Conversation.ChatMessage) {
        super.showQuestionOptions(chat, curr)
        hideFloatGiftButton()
    }

    /**
     * Both guards must pass: an unlocked chat and a hidden question panel. The button fades in
     * only when it is not already visible, so repeated calls don't restart the animation.
     */
    fun showFloatGiftButton() {
        if (getChat().hasLockInfo() && getChat().lockInfo.lock) {
            return
        }

        if (requireView().findViewById<QuestionPanel>(ViewIds.questionPanel).isShown()) {
            return
        }
        val rightView = requireView().findViewById<ImageView>(ViewIds.floatGiftButton)
        if (rightView.visibility != View.VISIBLE) {
            fadeIn(requireView().findViewById<ImageView>(ViewIds.floatGiftButton))
            requireView().findViewById<ImageView>(ViewIds.floatGiftButton).isClickable = true
        }
    }

    /**
     * The 300 ms fade-out leaves the view VISIBLE until it ends and only then sets GONE, while
     * clicks are turned off right after the fade starts.
     */
    fun hideFloatGiftButton() {
        val view = requireView().findViewById<ImageView>(ViewIds.floatGiftButton)
        if (view.visibility == View.VISIBLE) {
            with(requireView().findViewById<ImageView>(ViewIds.floatGiftButton)) {
                if (this != null) {
                    YoYo.with(Techniques.FadeOut)
                        .duration(300)
                        .onEnd {
                            visibility = View.GONE
                        }
                        .playOn(this)
                }
            }
            requireView().findViewById<ImageView>(ViewIds.floatGiftButton).isClickable = false
        }
    }

    /**
     * Returns early unless the fragment is added, resumed and has a view, so the call made from
     * onViewCreated has no effect.
     */
    fun updateLockState(info: Conversation.ChatLockInfo) {
        if (!this.isAdded || !isResumed || view == null) {
            return
        }
        requireView().findViewById<LinearLayout>(ViewIds.inputContainer).visibility = View.VISIBLE
        // A locked chat shows the mask with panels closed and inputs disabled under it; an
        // unlocked one hides it and re-enables inputs. Example: info.lock = true gives the mask
        // VISIBLE and the four input views disabled.
        requireView().findViewById<LinearLayout>(ViewIds.freeChatMask).visibility =
            if (info.lock) {
                resetPanel()
                disableInputs()
                View.VISIBLE
            } else {
                enableInputs()
                View.GONE
            }

        // CLN_HIBack always shows the wait-for-reply hint; other types hide it only when no answer
        // is awaiting a reply.
        if (info.type == Conversation.ChatLockNecessity.CLN_HIBack) {
            requireView().findViewById<TextView>(ViewIds.waitForReply).visibility = View.VISIBLE
        } else {
            if (!waitingForReply) {
                requireView().findViewById<TextView>(ViewIds.waitForReply).visibility = View.GONE
            }
        }

        requireView().findViewById<LinearLayout>(ViewIds.freeChatMask)?.run {
            // 点击交给 actor 串行处理：点击时先禁用，处理完成 500ms 后再恢复可点击
            val clickActor = GlobalScope.actor<View>(Dispatchers.Main, Channel.CONFLATED) {
                for (clicked in channel) {
                    // The element is the mask view itself, as offered by the click listener below.
                    val mask = clicked as LinearLayout
                    Analytics.track(
                        "click_unlock_chat",
                        ChatIdParams(
                            chatId,
                            getChat().user.userId,
                            info.typeValue
                        )
                    )

                    // coroutineScope waits for the unlock flow and any children it starts before
                    // the result is inspected.
                    val result = coroutineScope {
                        UnlockFreeChatCoroutine(info, mask.context, navigator, OrderStatusLogger.logQuery).invoke(this)
                    }
                    // Runs only on a Right result: logs the unlock, hides the mask, re-enables
                    // inputs, shows the input bar and, while attached, refreshes the
                    // activity-scoped view model.
                    result.runOnRightAsync {
                        Analytics.track(
                            "unlock_chat",
                            ChatIdParams2(
                                chatId,
                                getChat().user.userId,
                                info.typeValue
                            )
                        )

                        // Goes through the fragment's current view, which may be null once the
                        // view is gone.
                        this@SessionFragment.view?.findViewById<LinearLayout>(ViewIds.freeChatMask)
                            ?.run { visibility = View.GONE }
                        enableInputs()

                        showInputBar()

                        if (this@SessionFragment.isAdded) {
                            chatViewModel.refresh(mask.context)
                        }
                    }
                    // Reached after every attempt, so the mask becomes clickable again whether or
                    // not the unlock succeeded.
                    delay(500)
                    isClickable = true
                }
            }

            // Each updateLockState call replaces the mask's listener with one feeding the actor
            // created in that call.
            setOnClickListener {
                isClickable = false
                clickActor.offer(this)
            }
        }
    }

    /**
     * Always reports the send as consumed; a locked chat swallows it without sending anything.
     */
    override fun sendMessageAndConsume(): Boolean {
        with(getChat()) {
            if (hasLockInfo() && lockInfo.lock) {
                return true
            }
        }
        sendTextMessage()
        return true
    }

    override fun sendQuestionAnswer(
        context: Context,
        question: Conversation.ChatMessage,
        option: String
    ) {
        super.sendQuestionAnswer(context, question, option)
        // The incoming-message observer registered in onViewCreated clears this flag and hides the
        // hint again.
        waitingForReply = true
        requireView().findViewById<TextView>(ViewIds.waitForReply).visibility = View.VISIBLE
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireView().findViewById<ImageView>(ViewIds.sendVideo).visibility = View.VISIBLE
        // userId takes the chat user's id, recipientId the chat id, and GiftSentAction is called
        // when a gift is sent.
        with(requireView().findViewById<GiftPanelView>(ViewIds.giftPanel)) {
            rechargeConfig = navigator
            userId = getChat().user.userId
            recipientId = getChat().chatId
            userType = DataType.Session
            @Suppress("UNCHECKED_CAST")
            onGiftSent = GiftSentAction(this@SessionFragment) as (Context, GiftResult) -> Unit
        }
        // Lock changes are observed twice: ChatLockObserver2 on the chat data here,
        // ChatLockObserver on lockStateData further down.
        getSessionViewModel().chatLiveData.observe(this@SessionFragment, ChatLockObserver2(this@SessionFragment))
        launchCoroutine { showFloatGift() }
        resetPanel()

        requireView().findViewById<LinearLayout>(ViewIds.inputContainer)?.run {
            visibility = View.VISIBLE
        }
        /* (parked until typing hints are in)
        launchCoroutine(MockTypingCoroutine(this@SessionFragment))
        */
        resetPanel()
        // Inputs start disabled; a later updateLockState for an unlocked chat, such as the one in
        // onResume, enables them.
        disableInputs()

        // 这里是锁定遮罩的调用
        updateLockState(getChat().lockInfo)
        // For a chat without lock info, getChat().lockInfo above is the protobuf default instance
        // with lock false; this field keeps that case as null instead.
        chatLockInfo = getChat().let {
            if (it.hasLockInfo()) {
                it.lockInfo
            } else {
                null
            }
        }

        lockStateData.observe(this, ChatLockObserver(this))
        launch { showReportBar() }
        val hostActivity = view.context
        getSessionViewModel().incomingMessage.observe(
            this@SessionFragment,
            Observer<Conversation.ChatMessage> { entity ->
                if (!entity.isMe) {
                    waitingForReply = false
                    requireView().findViewById<TextView>(ViewIds.waitForReply).visibility = View.GONE
                }
            }
        )
    }

    /**
     * Applies the chat's current lock once the screen is resumed: updateLockState does nothing
     * before, and lockStateData delivers its first value at start, before the resume.
     */
    override fun onResume() {
        super.onResume()
        updateLockState(lockStateData.value ?: chat.lockInfo)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Clearing the unread count is launched through the IM view model's launchIn, passing
        // chatId and null.
        val sessionImViewModel = getImViewModel()
        sessionImViewModel.launchIn {
            ClearUnreadCountCoroutine(sessionImViewModel, this.chatId, null).invokeSuspend(Unit)
        }
    }

    /**
     * Every lookup goes through the nullable view and skips missing views, so without a view
     * nothing happens. This and enableInputs toggle the same four views: the input container and
     * the emoji, send and panel buttons.
     */
    fun disableInputs() {

        view?.findViewById<LinearLayout>(ViewIds.inputContainer).run {
            if (this != null) {
                this.isEnabled = false
            }
        }

        view?.findViewById<ImageView>(ViewIds.sendEmoji).run {
            if (this != null) {
                this.isEnabled = false
            }

            this@SessionFragment.view?.findViewById<ImageView>(ViewIds.sendMessage).run {
                if (this != null) {
                    this.isEnabled = false
                }
            }

        }

        view?.findViewById<ImageView>(ViewIds.openPanel).run {
            if (this != null) {
                this.isEnabled = false
            }
        }
    }

    /**
     * Mirror of disableInputs, called by updateLockState for an unlocked chat and after a
     * successful unlock.
     */
    fun enableInputs() {
        view?.findViewById<LinearLayout>(ViewIds.inputContainer).run {
            if (this != null) {
                this.isEnabled = true
            }
        }

        view?.findViewById<ImageView>(ViewIds.sendEmoji).run {
            if (this != null) {
                this.isEnabled = true
            }
        }

        view?.findViewById<ImageView>(ViewIds.sendMessage).run {
            if (this != null) {
                this.isEnabled = true
            }
        }

        view?.findViewById<ImageView>(ViewIds.openPanel).run {
            if (this != null) {
                this.isEnabled = true
            }
        }
    }

    companion object {
        /**
         * Static entry points so Java callers can hide or show the gift button on a given
         * fragment.
         */
        @JvmStatic
        fun hideFloatGiftStatic(fragment: SessionFragment) = fragment.hideFloatGiftButton()

        @JvmStatic
        fun showFloatGiftStatic(fragment: SessionFragment) = fragment.showFloatGiftButton()

        /**
         * Creates the fragment with the chat serialized under key_chat, keeping any existing
         * arguments; chatLazy parses it back on first use.
         */
        @JvmStatic
        fun bindChat(chat: Conversation.Chat): SessionFragment =
            SessionFragment().apply {
                arguments = (arguments ?: Bundle()).apply {
                    putByteArray("key_chat", chat.toByteArray())
                }
            }
    }
}
