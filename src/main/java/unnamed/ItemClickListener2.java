/*
 * Click handler for a row of a LikeViewHolder held in owner. It forwards the row's position and
 * UserInfo item to one of the holder's listeners: mode 0 to startChatListener and mode 1 to
 * addFriendListener, while other modes throw a NullPointerException.
 */
package unnamed;

import android.view.View;

import app.features.ilike.LikeViewHolder;
import app.model.UserInfo;

public final class ItemClickListener2 implements View.OnClickListener {
    public final int mode;
    /**
     * Fixed when the listener is built and not read again from the holder at click time.
     */
    public final int position;
    public final Object owner;
    /**
     * Cast to UserInfo on each click, so it must hold one.
     */
    public final Object item;

    @Override
    public final void onClick(View view) {
        int i = this.mode;
        if (i != 0) {
            if (i == 1) {
                LikeViewHolder likeViewHolder = (LikeViewHolder) this.owner;
                LikeViewHolder.LikeItemClickListener addFriendListener = likeViewHolder.addFriendListener;
                // If the listener is not set, the click does nothing.
                if (addFriendListener != null) {
                    addFriendListener.onItemAction(this.position, (UserInfo) this.item, likeViewHolder);
                    return;
                }
                return;
            }
            throw null;
        }
        LikeViewHolder likeViewHolder2 = (LikeViewHolder) this.owner;
        LikeViewHolder.LikeItemClickListener startChatListener = likeViewHolder2.startChatListener;
        if (startChatListener != null) {
            startChatListener.onItemAction(this.position, (UserInfo) this.item, likeViewHolder2);
        }
    }

    public ItemClickListener2(int i, int i2, Object obj, Object obj2) {
        this.mode = i;
        this.position = i2;
        this.owner = obj;
        this.item = obj2;
    }
}
