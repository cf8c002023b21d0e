/*
 * Row callback for the like list that passes only the tapped user to
 * ILikeFragment.onAddFriendPressed. The position and holder are ignored, but a null holder or user
 * still throws.
 */
package app.features.ilike;

import app.model.UserInfo;

import kotlin.jvm.internal.Intrinsics;

public final class LikeClickListener implements LikeViewHolder.LikeItemClickListener {
    public final ILikeFragment host;

    @Override
    public void onItemAction(int position, UserInfo data, LikeViewHolder viewHolder) {
        Intrinsics.checkParameterIsNotNull(data, "data");
        Intrinsics.checkParameterIsNotNull(viewHolder, "viewHolder");
        this.host.onAddFriendPressed(data);
    }

    public LikeClickListener(ILikeFragment host) {
        this.host = host;
    }
}
