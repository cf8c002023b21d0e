/*
 * Supplies the list's row layout and builds LikeViewHolder instances. Each new holder is handed
 * the two callbacks given at construction, so its buttons can report start-chat and add-friend
 * taps. Both callbacks are shared by every holder this delegate creates.
 */
package app.features.ilike;

import android.view.View;

import app.list.ItemAdapter;
import app.list.ItemViewHolder;

import com.cupidwell.R;

public final class LikeItemDelegate extends ItemAdapter {
    public final LikeViewHolder.LikeItemClickListener startChatListener;
    public final LikeViewHolder.LikeItemClickListener addFriendListener;

    /**
     * The no-argument form leaves both callbacks null, so the holders it creates receive none.
     */
    public LikeItemDelegate() {
        this.startChatListener = null;
        this.addFriendListener = null;
    }

    public LikeItemDelegate(LikeViewHolder.LikeItemClickListener startChatListener, LikeViewHolder.LikeItemClickListener addFriendListener) {
        this.startChatListener = startChatListener;
        this.addFriendListener = addFriendListener;
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.item_conversation_jalvaria;
    }

    @Override
    public ItemViewHolder createViewHolder(View view, int viewType) {
        LikeViewHolder holder = new LikeViewHolder(view);
        holder.addFriendListener = addFriendListener;
        holder.startChatListener = startChatListener;
        return holder;
    }
}
