/*
 * Shows the chat list through an Epoxy controller fed with two values: the chats from the
 * activity's IMViewModel and an optional who-likes-me entry built from the signed-in user's like
 * count. Each chatList update sets both values and the empty state together; pull-to-refresh and
 * load-more both go to refreshChatList, whose callback ends the refresh layout's spinner.
 */
package app.conversation.notice

import android.content.Context
import android.os.Bundle
import android.text.format.DateFormat
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.activityViewModels
import app.call.ui.SessionFragment
import app.base.navigate
import app.home.messageLabel
import app.im.chat.IMViewModel
import app.list.EpoxyListFragment
import app.user.login.LoginManager
import app.ui.ids.ViewIds
import com.airbnb.epoxy.EpoxyModel
import com.airbnb.epoxy.Typed2EpoxyController
import com.bumptech.glide.Glide
import com.cupidwell.R
import com.scwang.smart.refresh.layout.api.RefreshLayout
import pb.Conversation
import java.util.Date

/** The chat list: one row per chat of the signed-in user, newest first, as the IM view model holds it. */
class ChatListFragment : EpoxyListFragment<Typed2EpoxyController<List<Conversation.Chat>, JalvaRiaEntryData?>>() {

    /**
     * Activity-scoped, so this is the same IMViewModel that ConversationTabsFragment reads its
     * chat count from.
     */
    private val viewModel: IMViewModel by activityViewModels()

    override fun createController(context: Context) = object : Typed2EpoxyController<List<Conversation.Chat>, JalvaRiaEntryData?>() {
        override fun buildModels(chats: List<Conversation.Chat>, likes: JalvaRiaEntryData?) {
            // The entry gets the fixed id "likeMe" so Epoxy treats it as one row across updates;
            // its tap runs JalvaRiaCoroutine with the context runOnUI hands over.
            likes?.let { JalvaRiaEntryModel(it) { runOnUI { context -> JalvaRiaCoroutine(this@ChatListFragment).run(context) } }.id("likeMe").addTo(this) }
            // Chat ids as model ids let Epoxy keep each row across reorders and rebind only the
            // changed ones.
            chats.forEach { ChatItemModel(it, ::openChat).id(it.chatId).addTo(this) }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel.chatList.observe(viewLifecycleOwner) { chats ->
            // the who-likes-me row leads the list while someone likes the user (profile/info's like_me_num)
            val likeMe = LoginManager.getInstance(view.context).loginData?.likeMeNum ?: 0
            // For example a likeMeNum of 3 gives JalvaRiaEntryData(3, true), a row with a visible
            // badge; 0 or no login data gives null and no row.
            controller.setData(chats.orEmpty(), if (likeMe > 0) JalvaRiaEntryData(likeMe.toLong(), true) else null)
            // The empty state shows only with neither chats nor a likes row.
            updateEmptyState(chats.isNullOrEmpty() && likeMe == 0)
        }
    }

    private fun openChat(chat: Conversation.Chat) {
        navigator?.navigate(SessionFragment.bindChat(chat))
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        // The Boolean tells refresh (true) from load-more (false); each callback stops its own
        // spinner.
        viewModel.refreshChatList(true) { refreshLayout.finishRefresh() }
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        viewModel.refreshChatList(false) { refreshLayout.finishLoadMore() }
    }
}

/** The who-likes-me row: how many like the user, with the badge; a tap opens them behind the VIP check. */
class JalvaRiaEntryModel(private val data: JalvaRiaEntryData, private val onClick: () -> Unit) : EpoxyModel<View>() {

    override fun getDefaultLayout() = R.layout.item_chat

    override fun bind(view: View) {
        view.findViewById<ImageView>(ViewIds.avatar).setImageResource(R.drawable.ic_okdating_circle)
        // count is a Long; the title format takes it as an Int, while the badge shows the full
        // Long as text.
        view.findViewById<TextView>(ViewIds.nickname).text = view.context.getString(R.string.who_likes_me_count, data.count.toInt())
        view.findViewById<TextView>(ViewIds.message).text = ""
        view.findViewById<TextView>(ViewIds.time).text = ""
        view.findViewById<TextView>(ViewIds.badge).apply {
            text = data.count.toString()
            visibility = if (data.badge) View.VISIBLE else View.GONE
        }
        view.setOnClickListener { onClick() }
    }

    /**
     * Equality by data lets Epoxy skip rebinding while data stays equal.
     */
    override fun equals(other: Any?) = other is JalvaRiaEntryModel && other.data == data
    override fun hashCode() = data.hashCode()
}

/** One chat row: the other user's avatar and nickname, the last message, its time and the unread count. */
class ChatItemModel(private val chat: Conversation.Chat, private val onClick: (Conversation.Chat) -> Unit) : EpoxyModel<View>() {

    override fun getDefaultLayout() = R.layout.item_chat

    override fun bind(view: View) {
        val avatar = view.findViewById<ImageView>(ViewIds.avatar)
        Glide.with(avatar).load(chat.user.avatarUrl).placeholder(R.drawable.ic_recommend_more).circleCrop().into(avatar)
        view.findViewById<TextView>(ViewIds.nickname).text = chat.user.nickname
        view.findViewById<TextView>(ViewIds.message).text = chat.lastMessage.messageLabel(view.context)
        view.findViewById<TextView>(ViewIds.time).text =
            if (chat.lastMessageTime > 0) DateFormat.getTimeFormat(view.context).format(Date(chat.lastMessageTime * 1000)) else ""
        view.findViewById<TextView>(ViewIds.badge).apply {
            text = chat.unreadTotal.toString()
            visibility = if (chat.unreadTotal > 0) View.VISIBLE else View.GONE
        }
        view.setOnClickListener { onClick(chat) }
    }

    override fun equals(other: Any?) = other is ChatItemModel && other.chat == chat
    override fun hashCode() = chat.hashCode()
}

