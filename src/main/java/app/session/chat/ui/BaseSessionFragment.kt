package app.session.chat.ui

import android.Manifest
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.util.Log
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.commitNow
import androidx.fragment.app.viewModels
import androidx.lifecycle.map
import androidx.lifecycle.viewModelScope
import app.base.BaseFragment
import app.chat.message.ChatListHost
import app.chat.message.ListTouchListener
import app.chat.message.VoicePlayerState
import app.common.picker.ImagePicker
import app.im.chat.CallManager
import app.im.chat.IMViewModel
import app.im.chat.RequestBuilder
import app.im.chat.errors.FatalChatError
import app.common.location.LocationHelper
import app.permission.PermissionRequest as PermissionHelper
import app.account.AccountEntity
import app.account.AccountOutcome
import app.res.ids.R
import app.session.chat.ConversationModule
import app.util.setEmojiText
import app.common.ui.showToast
import com.effective.android.panel.PanelHeightMeasurerBuilder
import com.effective.android.panel.PanelSwitchHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.actor
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import app.call.ui.sendChatMessageWithLabel
import kotlinx.coroutines.launch
import pb.Conversation
import pub.fury.im.features.conversation.session.panel.EmojiPanelView
import pub.fury.im.features.conversation.session.panel.QuestionPanel
import pub.fury.im.features.conversation.session.panel.VoiceRecorderView
import java.util.HashMap
import omrecorder.Recorder
import unnamed.ChatActionClickListener
import unnamed.ChatDataObserver
import unnamed.ThemeConfigurer
import unnamed.VoicePanelActionHandler

/**
 * Request codes that onRequestPermissionsResult compares with the incoming code to decide which
 * permission helper gets the result. The location helper is also built with its code.
 */
private const val PERMISSION_MICROPHONE = 10003
private const val PERMISSION_LOCATION = 10004

/**
 * Base screen for one chat session. Subclasses supply the chat through loadChatInfo. The lifecycle
 * runs in order: onCreate sets the chat and the permission helpers, onViewCreated wires the view
 * model, observers, message list and buttons, onActivityCreated builds the panel switcher and
 * question panel, and onResume watches chat info and errors.
 */
abstract class BaseSessionFragment : BaseFragment(), ListTouchListener {
    override fun getLayoutId(): Int = R.layout.fragment_session_base
    private val sessionViewModelLazy = viewModels<SessionModel>()
    private val imViewModelLazy = activityViewModels<IMViewModel>()
    private val sharedViewModelLazy = activityViewModels<CallManager>()
    /**
     * The lazy keeps its first result, even a null one. A first read made before the fragment is
     * added stays null, so refreshMessageContainer then does nothing.
     */
    private val messageContainerLazy = lazy {
        (if (isAdded) childFragmentManager.findFragmentById(R.id.messageContainer) else null) as? ChatListHost
    }
    /**
     * Reads the lateinit chat, so calling this before onCreate has assigned it throws
     * UninitializedPropertyAccessException.
     */
    val chatId: Long get() = chat.chatId

    /**
     * Set in onViewCreated. The companion's getAudioFilePath reads it, so calling that earlier
     * throws.
     */
    lateinit var audioFilePath: String
    @JvmField
    var inputHelperScope: Recorder? = null
    lateinit var microphonePermissionHelper: PermissionHelper
    lateinit var locationPermissionHelper: PermissionHelper

    @JvmField
    var lastChatId = 0L
    var resumeJob: Job? = null
    var questionJob: Job? = null
    @JvmField
    var hasPendingShrink = false
    /** One observer for the chat, so resuming again does not add another. */
    private val chatObserver = ChatObserver<Conversation.Chat?>(this)

    @get:JvmName("chatValue")
    lateinit var chat: Conversation.Chat

    /** The chat, under the getter's name that the screens call. */
    fun getChat(): Conversation.Chat = chat

    var panelSwitchHelper: PanelSwitchHelper? = null

    /**
     * Maps a view id to its view. findChildView fills it on demand, and onDestroyView empties it.
     */
    var viewCache: HashMap<Int, View>? = null

    abstract fun loadChatInfo(): Conversation.Chat

    /**
     * Builds an answer message for a question message and passes the finished request to
     * ChatSetupAction through the IM view model. It returns without sending when the dependency
     * has no user id or chatInfo has no value yet.
     */
    open fun sendQuestionAnswer(context: Context, question: Conversation.ChatMessage, option: String) {
        val vm = getSessionViewModel()
        val senderId = ConversationModule.dependency.userId ?: return
        val chatInfo = vm.chatInfo.value ?: return
        val receiverId = chatInfo.user.userId
        val source = ConversationModule.dependency.source
        val requestBuilder = RequestBuilder<Conversation.ChatMessageSendRequest>()
        requestBuilder.type = 2
        val chatMessage = Conversation.ChatMessage.newBuilder().apply {
            // Send time is in whole seconds; for example, 12_345 ms becomes 12 s.
            sendTime = System.currentTimeMillis() / 1000
            chatId = chatInfo.chatId
            this.senderId = senderId
            this.source = source
            this.receiverId = receiverId
            receiverType = Conversation.ChatReceiverType.CRT_User
            senderType = Conversation.ChatSenderType.CST_User
            type = Conversation.ChatMessageType.CMT_Answer
            messageId = 0L
            content = Conversation.ChatMessageContent.newBuilder().apply {
                this.answer = Conversation.ChatCT_Answer.newBuilder().apply {
                    this.answer = option
                    // The answer points back to the question through the chat id and the
                    // question's message id, and it repeats the question text.
                    questionChatId = chatInfo.chatId
                    questionMessageId = question.messageId
                    text = question.content.question.text
                }.build()
            }.build()
        }.build()
        requestBuilder.setData(
            Conversation.ChatMessageSendRequest.newBuilder().setChatMessage(chatMessage).build()
        )
        val request = requestBuilder.build()
        // The request goes out only through ChatSetupAction, which also receives the question and
        // the chat info.
        vm.withImViewModel(ChatSetupAction(vm, question, chatInfo, request))
    }

    open fun refreshMessageContainer() {
        // Does nothing when the list host was not found on the lazy's first read.
        messageContainerLazy.value?.resetList()
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        // The two checks are independent. A request code matching neither constant is not
        // forwarded to either helper.
        if (requestCode == PERMISSION_MICROPHONE) {
            microphonePermissionHelper.onRequestPermissionsResult(requestCode, permissions, grantResults)
        }
        if (requestCode == PERMISSION_LOCATION) {
            locationPermissionHelper.onRequestPermissionsResult(requestCode, permissions, grantResults)
        }
    }

    override fun onResume() {
        super.onResume()
        // chatObserver is a single instance, so each resume passes the same observer and owner
        // instead of a fresh one.
        getSessionViewModel().chatInfo.observe(this, chatObserver)
        getSessionViewModel().observeErrors(chat) { error ->
            if (error is FatalChatError) {
                showToast(error.message)
                // give the toast a moment before leaving the session
                delay(1000L)
                // The pop is posted to the main thread through launchWithContext, and it is
                // skipped when getFragmentNavigator returns null.
                launchWithContext {
                    getFragmentNavigator()?.popBackStack()
                }
            }
        }
    }

    /**
     * Hook applied inside the PanelSwitchHelper builder just before build in onActivityCreated, so
     * subclasses can add their own settings. By default it adds nothing.
     */
    open fun PanelSwitchHelper.Builder.panelBuilderConfig() {
        /* (parked until the chat's layout helpers (InputAreaOffsetCalculator, MessageContainerIdProvider) are in)
        addContentScrollMeasurer {
            getScrollDistance(ScrollDistanceProvider(this@BaseSessionFragment))
            getScrollViewId(ScrollViewIdProvider)
        }
        */
    }

    /**
     * Trims the input and clears the field before chatInfo is checked. With no chat info, the
     * typed text is dropped without sending. Blank input is not filtered here: "  hi " becomes
     * "hi", and "   " becomes an empty string that is still passed to SendTextAction.
     */
    open fun sendTextMessage() {
        // Returns quietly when the input view cannot be found, for example before the view exists.
        val editText = findChildView(R.id.editMessage) as EditText? ?: return
        val content = editText.text.toString().trim()
        editText.setText(null)
        val viewModel = getSessionViewModel()
        val context = editText.context
        // Once the send action is done, the message list is reset so it shows the new message.
        val onDone = { refreshMessageContainer() }
        val chatInfo = viewModel.chatInfo.value ?: return
        viewModel.withImViewModel(SendTextAction(context, content, chatInfo, onDone))
    }

    open fun showQuestionPanel() {
        launchWithContext {
            // Does nothing while panelSwitchHelper is still null, that is, before
            // onActivityCreated.
            panelSwitchHelper?.toPanelState(R.id.questionTrigger)
        }
    }

    open fun showQuestionOptions(
        chat: Conversation.Chat,
        message: Conversation.ChatMessage
    ) {
        // The cast to a non-null QuestionPanel throws if the view is not there, so this must run
        // after the view is created.
        val panel = findChildView(R.id.questionPanel) as QuestionPanel
        // Prefers the chat's latest question found by LatestQuestionLookup and falls back to the
        // passed message when the lookup gives null.
        val resolvedQuestion = getSessionViewModel().withImViewModel(LatestQuestionLookup(chat.chatId, message)) ?: message

        panel.visibility = View.VISIBLE
        val options = resolvedQuestion.content.question.optionsList
        val views = listOf<TextView>(
            panel.findViewById(R.id.choice1),
            panel.findViewById(R.id.choice2),
            panel.findViewById(R.id.choice3)
        )

        // Fills up to three buttons in order; options past the third are not shown. For example,
        // options ["Yes", "No"] show Yes and No and hide choice3. An empty or missing option hides
        // its button.
        views.forEachIndexed { index, materialButton ->
            val option = options.getOrNull(index)
            if (option != null && option.isNotEmpty()) {
                materialButton.text = option
                materialButton.visibility = View.VISIBLE
                // A conflated channel keeps at most one pending click, so rapid taps made while
                // the handler runs collapse into one. The loop consumes clicks on the main
                // dispatcher.
                val optionClicks = GlobalScope.actor<View>(Dispatchers.Main, Channel.CONFLATED) {
                    // onOptionSelected is read at each click, so whatever callback is set at that
                    // moment is the one invoked.
                    for (event in channel) panel.onOptionSelected?.invoke(panel.context, resolvedQuestion, option)
                }
                materialButton.setOnClickListener { optionClicks.offer(it) }
            } else {
                materialButton.visibility = View.GONE
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        with(view.context) {
            // The file path is per user and per chat. For example, user 7 and chat 42 give
            // ".../audio/7/42/temp.wav". A null user id appears as the text "null" in the path.
            audioFilePath = "$externalCacheDir/audio/${ConversationModule.dependency.userId}/$chatId/temp.wav"
        }

        val back = findChildView(R.id.back) as ImageView
        // Same conflated-actor pattern as the option buttons: one pending click at most, handled
        // on the main thread.
        val backClicks = GlobalScope.actor<View>(Dispatchers.Main, Channel.CONFLATED) {
            for (event in channel) activity?.onBackPressed()
        }
        back.setOnClickListener { backClicks.offer(it) }

        val viewModel = getSessionViewModel()
        val chat = this.chat
        val imViewModel = getImViewModel()
        // The session view model gets its chat id and IM view model before the observers below are
        // registered. chatInfo is seeded from the IM cache so sends can find it before the chat
        // list emits.
        viewModel.run {
            chatId = chat.chatId
            this.imViewModel = imViewModel
            chatInfo.value = imViewModel.findChatById(chatId)
        }
        // Narrows the full chat list to this chat's entry. A null list or no matching id yields
        // null.
        imViewModel.chatList.map { chats -> chats?.find { it.chatId == viewModel.chatId } }
            .observe(this, ChatDataObserver(0, viewModel))
        imViewModel.messageListCache(viewModel.chatId).observe(this, ChatDataObserver(1, viewModel))
        imViewModel.newMessage.observe(this, ChatDataObserver(2, viewModel))
        imViewModel.chatIdLive.observe(this, ChatDataObserver(3, viewModel))
        // the IM server hears the chat was entered, and drops its unread count
        OpenChatAction(chat).invoke(imViewModel)
        /* (parked until the chat header (loadChatInfo) is in; MessageListFragment loads the messages)
        val userId = ConversationModule.userIdResolver.userIdOf(chat)!!
        viewModel.viewModelScope.launch {
            imViewModel.loadChatInfo(userId)
        }
        */

        val fragmentManager = childFragmentManager
        // Reuses the tagged list fragment after recreation, so a second list is not added. A new
        // one is created only when the tag finds nothing.
        val fragment = fragmentManager.findFragmentByTag("messageList")
            ?: ConversationModule.dependency.createChatFragment(this.chat)

        // commitNow runs synchronously. With allowStateLoss false, it throws if the state has
        // already been saved. The add and show are guarded so an existing, visible fragment is
        // left as it is.
        fragmentManager.commitNow(allowStateLoss = false) {
            if (!fragment.isAdded) {
                add(R.id.messageContainer, fragment, "messageList")
            }
            if (!fragment.isVisible) {
                show(fragment)
            }
        }
        // commitNow does not run earlier queued transactions, so this call flushes any that are
        // still pending.
        fragmentManager.executePendingTransactions()

        /* (parked until the input helpers (InputTextWatcher) are in)
        (findChildView(R.id.editMessage) as EditText).addTextChangedListener(InputTextWatcher(this))
        */
        (findChildView(R.id.sendMessage) as ImageView?)?.let { sendButton ->
            val sendClicks = GlobalScope.actor<View>(Dispatchers.Main, Channel.CONFLATED) {
                for (event in channel) sendTextMessage()
            }
            sendButton.setOnClickListener { sendClicks.offer(it) }
        }
        (findChildView(R.id.editMessage) as EditText).setOnEditorActionListener(SendOnEnterListener(this))

        (findChildView(R.id.emojiPanel) as EmojiPanelView).onEmojiSelected = AppendTextAction(this)
        (findChildView(R.id.emojiPanel) as EmojiPanelView).onDeleteClick = DeleteKeyAction(this)
        (findChildView(R.id.sendPhoto) as ImageView).setOnClickListener(ChatActionClickListener(0, this))
        (findChildView(R.id.voicePanel) as VoiceRecorderView).onStart = VoicePanelActionHandler(0, this)
        (findChildView(R.id.voicePanel) as VoiceRecorderView).onCancel = VoicePanelActionHandler(1, this)
        (findChildView(R.id.voicePanel) as VoiceRecorderView).onFinish = VoiceRecordedHandler(this)
        (findChildView(R.id.sendVoice) as ImageView).setOnClickListener(ChatActionClickListener(1, this))

        (findChildView(R.id.sendLocation) as ImageView?)?.let { locationButton ->
            val locationClicks = GlobalScope.actor<View>(Dispatchers.Main, Channel.CONFLATED) {
                // Clicking only asks for the location permission. The location is fetched in
                // onLocationPermissionGrant once access is granted.
                for (event in channel) locationPermissionHelper.request()
            }
            locationButton.setOnClickListener { locationClicks.offer(it) }
        }
        (findChildView(R.id.sendCall) as ImageView?)?.let { callButton ->
            val callClicks = GlobalScope.actor<View>(Dispatchers.Main, Channel.CONFLATED) {
                // startCall is a suspending extension on CallManager, so it runs inside the
                // actor's coroutine. Passing false asks for a voice call and true for a video
                // call.
                for (event in channel) sharedViewModelLazy.value.startCall(this@BaseSessionFragment.chat, false)
            }
            callButton.setOnClickListener { callClicks.offer(it) }
        }
        (findChildView(R.id.sendVideo) as ImageView?)?.let { videoButton ->
            val videoClicks = GlobalScope.actor<View>(Dispatchers.Main, Channel.CONFLATED) {
                for (event in channel) sharedViewModelLazy.value.startCall(this@BaseSessionFragment.chat, true)
            }
            videoButton.setOnClickListener { videoClicks.offer(it) }
        }
    }

    /**
     * Builds the panel switcher once the activity exists. The listeners are added first and
     * panelBuilderConfig runs last before build, so subclass settings come after the defaults.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        panelSwitchHelper = PanelSwitchHelper.Builder(this)
            .addKeyboardStateListener { onKeyboardChange(KeyboardChangeHandler) }
            .addEditTextFocusChangeListener { onFocusChange(FocusChangeHandler) }
            .addViewClickListener { onClickBefore(ClickBeforeHandler) }
            .addPanelChangeListener(PanelChangeConfig(this))
            .addPanelHeightMeasurer(ThemeConfigurer.INSTANCE_0 as PanelHeightMeasurerBuilder.() -> Unit)
            .addPanelHeightMeasurer(ThemeConfigurer.INSTANCE_1 as PanelHeightMeasurerBuilder.() -> Unit)
            .contentScrollOutsizeEnable(true)
            .logTrack(false)
            .apply { panelBuilderConfig() }
            .build(false)
        (findChildView(R.id.questionPanel) as QuestionPanel).onOptionSelected = OptionSelectedAction(this)
        // The observer is registered before the value is seeded on the next lines, so it is in
        // place to receive that seed.
        getSessionViewModel().latestQuestion.observe(this, QuestionMessageObserver(this))
        val viewModel = getSessionViewModel()
        // With no question messages, or an unset list, lastOrNull gives null and latestQuestion is
        // set to null.
        viewModel.latestQuestion.value = (viewModel.questionMessages.value ?: emptyList()).lastOrNull()
    }

    /**
     * Hands the picker result to ImagePicker on the main thread. A failure prints the stack trace
     * and shows a toast. A picked path is sent as an image through the session view model.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        launchWithContext {
            ImagePicker.handleResult(
                this,
                requestCode,
                resultCode,
                data,
                { e: Exception ->
                    e.printStackTrace()
                    showToast(R.string.image_select_failed)
                },
                { path: String ->
                    launchWithContext {
                        // Here `this` is the Context that launchWithContext provides as the
                        // receiver.
                        getSessionViewModel().sendImage(this, path)
                    }
                }
            )
        }
    }

    /**
     * A touch on the message list collapses the keyboard or panel, except while the question panel
     * is shown, which keeps it open.
     */
    override fun onTouch() {
        if ((findChildView(R.id.questionPanel) as QuestionPanel).isShown) return
        resetPanel()
    }

    /**
     * Looks up each id once and reuses the cached view. A lookup that found nothing is stored as
     * null, so the next call searches again.
     */
    open fun findChildView(id: Int): View? {
        if (viewCache == null) {
            viewCache = HashMap()
        }
        var cached = viewCache!![id]
        if (cached == null) {
            // With no root view, before it is created or after it is destroyed, this returns null
            // and caches nothing.
            val root = view ?: return null
            cached = root.findViewById(id)
            viewCache!![id] = cached
        }
        return cached
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The chat is assigned before the context check, so chatId works even when context is
        // null. In that case the permission helpers stay uninitialized, and later uses of them
        // throw.
        chat = loadChatInfo()
        val context = context ?: return
        microphonePermissionHelper = PermissionHelper(
            this, context, context.getString(R.string.permission_req_send_voice_message),
            listOf(Manifest.permission.RECORD_AUDIO), ::onMicrophonePermissionGrant, ::onMicrophonePermissionInsufficient
        )
        locationPermissionHelper = PermissionHelper(
            this, context,
            context.getString(R.string.permission_req_send_location_message),
            listOf(
                Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_FINE_LOCATION
            ),
            ::onLocationPermissionGrant,
            ::onLocationPermissionInsufficient,
            PERMISSION_LOCATION
        )
    }

    /**
     * First lets the panel switcher consume the back press, for example to close a panel, unless
     * the question panel is shown. Otherwise it trims the in-memory message cache before the
     * default back handling.
     */
    override fun handleBackPressed(): Boolean {
        val isPanelShown = (findChildView(R.id.questionPanel) as QuestionPanel).isShown
        if (!isPanelShown && panelSwitchHelper?.hookSystemBackByPanelSwitcher() == true) return true

        val viewModel = getImViewModel()
        val chatId = this.chatId
        val cacheManager = viewModel.cacheManager
        val cacheChatId: Long? = chatId
        val messages = if (cacheChatId != null) {
            val messageMap = cacheManager.getOrCreateMessageMap(cacheChatId)
            val cached = cacheManager.getMessages(messageMap)
            // keep only the newest 50 messages in the memory cache
            if (cached.size > 50) {
                // Drops the first size - 50 entries of the list getMessages returns. With 73
                // cached messages, the first 23 are removed and 50 remain.
                for (message in cached.take(cached.size - 50)) {
                    messageMap.remove(message.messageId)
                    Log.v("IMViewModel", "remove message from mm cache: ${message.messageId}")
                }
                // The success value is the list read again after the removals.
                AccountOutcome.Success(cacheManager.getMessages(messageMap))
            } else {
                // With 50 or fewer messages, nothing is removed and only a log line follows.
                AccountOutcome.Failure(AccountEntity("no need to shrink message cache"))
            }
        } else AccountOutcome.Failure(AccountEntity("chat id empty, abort"))

        if (messages is AccountOutcome.Success) {
            Log.i("IMViewModel", "shrink message from cache success. left: ${messages.value.size}")
            // The trimmed list replaces the LiveData value and is also synced back through the IM
            // view model.
            viewModel.messageListCache(chatId).value = messages.value
            viewModel.syncMessages(chatId, messages.value)
        }
        if (messages is AccountOutcome.Failure) {
            Log.i("IMViewModel", "shrink message from cache failed: ${messages.error.message}")
        }

        // Every path that gets past the panel check ends here, so the base class decides the
        // result.
        return super.handleBackPressed()
    }

    open fun resetPanel() {
        // A no-op while the helper is null, that is, before onActivityCreated.
        panelSwitchHelper?.resetState()
    }

    open fun showInputBar() {
        resetPanel()
        (findChildView(R.id.inputContainer) as LinearLayout?)?.visibility = View.VISIBLE
    }

    override fun onPause() {
        super.onPause()
        // The playing-id listener is told null only when a play job existed and was cancelled.
        VoicePlayerState.playJob?.let {
            it.cancel()
            VoicePlayerState.onPlayingIdChanged?.invoke(null)
        }
        // reset is wrapped so that an exception from it does not skip the release in finally.
        // Setting the field to null keeps no released player in the shared state.
        try {
            VoicePlayerState.mediaPlayer?.reset()
            VoicePlayerState.playingMessage = null
        } catch (e: Exception) {
            // the player is released below either way
        } finally {
            VoicePlayerState.mediaPlayer?.release()
            VoicePlayerState.mediaPlayer = null
        }
    }

    open fun fillDefaultGreeting(context: Context, chat: Conversation.Chat) {
        val user = chat.user
        // Formats the default greeting with the chat user's nickname and places it in the input
        // through setEmojiText.
        val greeting = context.getString(R.string.friend_default_message, user.nickname)
        setEmojiText(greeting, findChildView(R.id.editMessage) as EditText?, activity)
    }

    /**
     * Always returns true after sending, reporting the event as consumed to whoever called it.
     */
    open fun sendMessageAndConsume(): Boolean {
        sendTextMessage()
        return true
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Emptying the cache keeps views from the destroyed hierarchy from being returned once a
        // new view is created.
        clearViewCache()
    }

    override fun clearViewCache() {
        viewCache?.clear()
    }

    /**
     * Open, so subclasses can supply their own session view model.
     */
    open fun getSessionViewModel() = sessionViewModelLazy.value
    fun getImViewModel() = imViewModelLazy.value

    private fun onMicrophonePermissionGrant() {
        // Shows the voice panel on the main thread, and only when that view exists.
        if ((findChildView(R.id.voicePanel) as VoiceRecorderView?) != null) {
            launchWithContext {
                findChildView(R.id.voicePanel)?.visibility = View.VISIBLE
            }
        }
    }

    private fun onMicrophonePermissionInsufficient() {
        showToast(R.string.microphone_permission_denied)
    }

    private fun onLocationPermissionGrant() {
        // Returns without fetching when the fragment has no context. Otherwise
        // LocationResultHandler receives the fetched location.
        val context = context ?: return
        LocationHelper.fetchLocation(context, LocationResultHandler(this, context))
    }

    private fun onLocationPermissionInsufficient() {
        showToast(R.string.location_permission_denied)
    }

    /**
     * The chat's call buttons: the paid video call (SendCallJob) or voice call through the
     * conversation dependency, as the profile's buttons make them.
     */
    suspend fun CallManager.startCall(chat: Conversation.Chat, isVideo: Boolean) {
        // Returns silently when there is no context or navigator.
        val context = context ?: return
        val navigator = navigator ?: return
        // coroutineScope waits until the work SendCallJob starts in that scope has finished before
        // startCall returns.
        if (isVideo) coroutineScope { SendCallJob(getSessionViewModel(), context, navigator, this@startCall)(this) }
        else ConversationModule.dependency.sendChatMessageWithLabel(context, navigator, this, getImViewModel(), chat)
    }

    /** Starts [block] on the main thread with the screen's context, while the screen has one. */
    fun launchCoroutine(block: suspend (Context) -> Unit) = runOnUI(block)

    /** Runs [block] on the main thread with the screen's context, while the screen has one. */
    fun launchWithContext(block: suspend Context.() -> Unit) = runOnUI { it.block() }

    /**
     * With JvmStatic, Java callers can use BaseSessionFragment.getAudioFilePath(fragment). Calling
     * it before onViewCreated throws, because audioFilePath is lateinit.
     */
    companion object {
        /** The file the voice being recorded goes to. */
        @JvmStatic
        fun getAudioFilePath(fragment: BaseSessionFragment) = fragment.audioFilePath
    }
}
