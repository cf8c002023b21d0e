package app.chat.message

import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.activityViewModels
import app.im.chat.IMViewModel
import app.list.EpoxyListFragment
import app.ui.ids.ViewIds
import com.airbnb.epoxy.EpoxyModel
import com.airbnb.epoxy.TypedEpoxyController
import com.cupidwell.R
import com.scwang.smart.refresh.layout.api.RefreshLayout
import pb.Conversation

/**
 * The messages of one chat (arguments: "chat", the chat's protobuf bytes), oldest first, as the
 * IM view model holds them; it loads the chat's messages on start and follows the list as
 * messages are sent or pushed. Only text and greeting messages are shown so far (see README).
 */
class MessageListFragment : EpoxyListFragment<TypedEpoxyController<List<Conversation.ChatMessage>>>(), ChatListHost {

    private val viewModel: IMViewModel by activityViewModels()
    private val chat by lazy { Conversation.Chat.parseFrom(requireArguments().getByteArray("chat")) }

    override fun createController(context: Context) = object : TypedEpoxyController<List<Conversation.ChatMessage>>() {
        override fun buildModels(messages: List<Conversation.ChatMessage>) {
            messages.filter { it.type == Conversation.ChatMessageType.CMT_Text || it.type == Conversation.ChatMessageType.CMT_Hi }
                .forEach { TextMessageModel(it).id(it.messageId).addTo(this) }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        withSmartRefresh { it.setEnableLoadMore(false) }
        viewModel.getMessageListLive(chat.chatId).observe(viewLifecycleOwner) { messages ->
            controller.setData(messages.orEmpty())
            updateEmptyState(messages.isNullOrEmpty())
            withRecyclerView { if (itemCount > 0) it.scrollToPosition(itemCount - 1) }
        }
        viewModel.loadMessagesIfNeeded(chat.chatId, chat.user.userId, true, null)
    }

    override fun getItemCount(): Int = controller.adapter.itemCount

    /** Shows the chat's messages as the IM view model now holds them. */
    override fun resetList() {
        controller.setData(viewModel.getMessageListLive(chat.chatId).value.orEmpty())
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        viewModel.loadMessagesIfNeeded(chat.chatId, chat.user.userId, true) { refreshLayout.finishRefresh() }
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        refreshLayout.finishLoadMore()
    }
}

/** A text (or greeting) bubble: the other user's messages on the left, the signed-in user's on the right. */
class TextMessageModel(private val message: Conversation.ChatMessage) : EpoxyModel<View>() {

    override fun getDefaultLayout() = R.layout.item_message_text

    override fun bind(view: View) {
        (view as LinearLayout).gravity = if (message.isMe) Gravity.END else Gravity.START
        view.findViewById<TextView>(ViewIds.content).text =
            if (message.type == Conversation.ChatMessageType.CMT_Hi) message.content.hi.text else message.content.text.text
    }

    override fun equals(other: Any?) = other is TextMessageModel && other.message == message
    override fun hashCode() = message.hashCode()
}
