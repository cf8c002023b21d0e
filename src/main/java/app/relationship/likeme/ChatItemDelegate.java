/*
 * Supplies the chat list's row layout and creates ChatViewHolder instances. It gives each holder
 * the same start-chat and add-friend callbacks, so the buttons each row binds can report taps back
 * to whoever built this delegate.
 */
package app.relationship.likeme;

import android.view.View;

import app.list.ItemAdapter;
import app.list.ItemViewHolder;

import com.cupidwell.R;

public final class ChatItemDelegate extends ItemAdapter {
    public final ChatViewHolder.ChatItemClickListener startChatListener;
    public final ChatViewHolder.ChatItemClickListener addFriendListener;

    /**
     * Without arguments both callbacks stay null, and the holders it creates get none.
     */
    public ChatItemDelegate() {
        this.startChatListener = null;
        this.addFriendListener = null;
    }

    public ChatItemDelegate(ChatViewHolder.ChatItemClickListener startChatListener, ChatViewHolder.ChatItemClickListener addFriendListener) {
        this.startChatListener = startChatListener;
        this.addFriendListener = addFriendListener;
    }

    @Override
    public int getLayoutId(int viewType) {
        // One layout serves every view type; the viewType argument is not consulted.
        return R.layout.item_conversation_jalvaria;
    }

    @Override
    public ItemViewHolder createViewHolder(View view, int viewType) {
        ChatViewHolder holder = new ChatViewHolder(view);
        holder.addFriendListener = addFriendListener;
        holder.startChatListener = startChatListener;
        return holder;
    }
}
