package app.chat.message

import android.content.Context
import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import androidx.fragment.app.activityViewModels
import androidx.arch.core.util.Function
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import app.config.PaymentConfigHolder
import app.im.chat.IMViewModel
import app.list.EpoxyListFragment
import app.ui.ids.ViewIds
import app.user.detail.FancyGiftDialog
import app.util.combine
import androidx.core.os.bundleOf
import com.airbnb.epoxy.EpoxyModel
import com.airbnb.epoxy.EpoxyViewHolder
import com.airbnb.epoxy.Typed3EpoxyController
import com.scwang.smart.refresh.layout.SmartRefreshLayout
import im.ui.message.builder.MessageItemBuilder
import pb.Conversation
import pb.User

/**
 * The messages of one chat (arguments: "chat", the chat's protobuf bytes), oldest first, as the
 * IM view model holds them, each kind as its own bubble (MessageItemBuilder) with time dividers;
 * it loads the chat's messages on start and follows the list as messages are sent or pushed. The
 * list state (ListStateCombiner, ListStateMapper) goes to ChatDataObserver, which shows it.
 */
class MessageListFragment : EpoxyListFragment<Typed3EpoxyController<List<Conversation.ChatMessage>, Boolean, String?>>(), ChatListHost {

    private val viewModel: IMViewModel by activityViewModels()

    fun getChatViewModel() = viewModel
    lateinit var chat: Conversation.Chat
    @JvmField
    var chatId = 0L
    /** Space between the last bubble and the bottom of the list (ScrollYTracker). */
    @JvmField
    var pageOffset = 0
    /** The id of the voice message playing now, null when none plays. */
    @JvmField
    val messagesLiveData = lazy { MutableLiveData<String?>() }
    /** The list as ChatDataObserver last showed it; its third value is the playing voice id. */
    @JvmField
    var messages: List<Conversation.ChatMessage>? = null
    @JvmField
    var showLoading = false
    @JvmField
    var highlightKeyword: String? = null
    /** The first data scrolls to the newest message; later data only while the list is at its end. */
    @JvmField
    var autoScrollEnabled = true
    lateinit var messageController: Typed3EpoxyController<List<Conversation.ChatMessage>, Boolean, String?>
    private val builder = MessageItemBuilder().apply {
        // a gift bubble plays its gift; an image bubble opens the chat's images full screen
        onViewClick = { view, message ->
            if (message.type == Conversation.ChatMessageType.CMT_Gift) {
                navigator?.showDialog(FancyGiftDialog().apply { arguments = bundleOf("giftId" to message.content.gift.giftId) }, true, null)
            }
            if (message.type == Conversation.ChatMessageType.CMT_Image) ChatImageClickFunction(this@MessageListFragment).invoke(view.context, message)
        }
        @Suppress("UNCHECKED_CAST")
        onAvatarClick = AvatarPressedFunction(this@MessageListFragment) as (Context, User.UserInfo) -> Unit
    }

    override fun createController(context: Context) = object : Typed3EpoxyController<List<Conversation.ChatMessage>, Boolean, String?>() {
        override fun buildModels(messages: List<Conversation.ChatMessage>, showLoading: Boolean, playingId: String?) {
            @Suppress("UNCHECKED_CAST")
            builder.setup(this, PaymentConfigHolder.config?.gifts.orEmpty(), context, VipChecker(this@MessageListFragment) as () -> Boolean)
            builder.insertTimeSlices(messages).forEach { builder.buildItem(it, messages, it.isMe, playingId) }
        }

        /** A tap on a bubble's avatar goes to the builder's onAvatarClick with the message's sender. */
        override fun onModelBound(holder: EpoxyViewHolder, boundModel: EpoxyModel<*>, position: Int, previouslyBoundModel: EpoxyModel<*>?) {
            val message = messages?.find { it.messageId == boundModel.id() } ?: return
            holder.itemView.findViewById<View>(ViewIds.avatar)?.setOnClickListener { builder.onAvatarClick?.invoke(it.context, message.user) }
        }
    }.also { messageController = it }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        chat = Conversation.Chat.parseFrom(requireArguments().getByteArray("chat"))
        chatId = chat.chatId
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        withSmartRefresh { it.setEnableLoadMore(false) }
        @Suppress("UNCHECKED_CAST")
        withSmartRefresh(DisableRefreshFunction.instance as (SmartRefreshLayout) -> Unit)
        withRecyclerView { it.addOnScrollListener(ScrollYTracker(this)) }
        // a touch on the list closes the screen's input panels
        val touched = ListTouchHandler(this)
        withRecyclerView {
            it.setOnTouchListener { _, event -> if (event.actionMasked == MotionEvent.ACTION_DOWN) touched.invoke(); false }
        }
        @Suppress("UNCHECKED_CAST")
        Transformations.map(viewModel.chatList, FindChatById<Any, Any>(this) as Function<List<Conversation.Chat>?, Conversation.Chat?>)
            .observe(viewLifecycleOwner, ChatObserver(this))
        @Suppress("UNCHECKED_CAST")
        VoicePlayerState.onPlayingIdChanged = PlayingIdObserver(this) as (String?) -> Unit
        @Suppress("UNCHECKED_CAST")
        val combiner = ListStateCombiner(this) as (List<Conversation.ChatMessage>?, Boolean?) -> Pair<List<Conversation.ChatMessage>, Boolean>
        // no file reports the loading of a chat's messages, so the combiner keeps showLoading
        val listState = Transformations.map(viewModel.messageListCache(chatId)) { combiner(it, null) }
        @Suppress("UNCHECKED_CAST")
        combine(listState, messagesLiveData.value,
            ListStateMapper(this) as (Pair<List<Conversation.ChatMessage>, Boolean>?, String?) -> Triple<List<Conversation.ChatMessage>, Boolean, String?>)
            .observe(viewLifecycleOwner, ChatDataObserver(this))
        @Suppress("UNCHECKED_CAST")
        runOnUI(LoadChatUserCoroutine(this, null) as suspend (Context) -> Unit)
    }

    override fun onDestroyView() {
        if ((VoicePlayerState.onPlayingIdChanged as Any?) is PlayingIdObserver) VoicePlayerState.onPlayingIdChanged = null
        super.onDestroyView()
    }

    override fun getItemCount(): Int = controller.adapter.itemCount

    /** Scrolls to the newest message, once the models of the data just set are built. */
    override fun resetList() {
        withRecyclerView { list -> list.post { if (itemCount > 0) list.scrollToPosition(itemCount - 1) } }
    }
}
