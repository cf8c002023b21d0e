/*
 * Chat-row callback that passes only the tapped user to JalvaRiaFragment.onLikeClicked. The
 * position and holder must be non-null but are otherwise unused.
 */
package app.relationship.likeme;

import app.model.UserInfo;

import kotlin.jvm.internal.Intrinsics;

public final class StartChatListener implements ChatViewHolder.ChatItemClickListener {
    public final JalvaRiaFragment host;

    @Override
    public void onItemAction(int position, UserInfo data, ChatViewHolder viewHolder) {
        Intrinsics.checkParameterIsNotNull(data, "data");
        Intrinsics.checkParameterIsNotNull(viewHolder, "viewHolder");
        host.onLikeClicked(data);
    }

    public StartChatListener(JalvaRiaFragment host) {
        this.host = host;
    }
}
