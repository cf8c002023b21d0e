/*
 * Binds a UserInfo into a chat-list row: nickname, an age shown only when positive, an emptied
 * location, a rounded avatar and the online indicator. The friend flag picks which button appears.
 * Start-chat is enabled and shown for friends; add-friend is shown only for non-friends. Each
 * button gets a new ItemClickListener with code 0 or 1 plus the position, this holder and the
 * user. ChatItemDelegate sets both public callback fields right after construction.
 */
package app.relationship.likeme;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.list.ItemViewHolder;
import app.ui.ids.ViewIds;
import app.model.UserInfo;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.blankj.utilcode.util.ConvertUtils;
import com.varunest.sparkbutton.SparkButton;

import kotlin.jvm.internal.Intrinsics;

import unnamed.ItemClickListener;

public final class ChatViewHolder extends ItemViewHolder {
    /**
     * Filled in by ChatItemDelegate.createViewHolder; null when that delegate had no callbacks.
     */
    public ChatViewHolder.ChatItemClickListener startChatListener;
    public ChatViewHolder.ChatItemClickListener addFriendListener;

    public interface ChatItemClickListener {
        void onItemAction(int position, UserInfo data, ChatViewHolder viewHolder);
    }

    /**
     * The row view passed to the constructor; bind looks up each child widget through it.
     */
    public final View rootView;

    @Override
    public void bind(int position, Object item) {
        // A null item fails immediately, before any widget is changed.
        Intrinsics.checkParameterIsNotNull(item, "data");
        TextView textView = (TextView)this.rootView.findViewById(ViewIds.name);
        Intrinsics.checkExpressionValueIsNotNull(textView, "name");
        textView.setText((CharSequence)((UserInfo)item).nickname);
        // For example, age 0 leaves the age text INVISIBLE (4), still taking space; age 25 sets
        // "25" and makes it VISIBLE (0).
        if (((UserInfo)item).age > 0) {
            textView = (TextView)this.rootView.findViewById(ViewIds.age);
            Intrinsics.checkExpressionValueIsNotNull(textView, "age");
            textView.setText((CharSequence)String.valueOf(((UserInfo)item).age));
            textView = (TextView)this.rootView.findViewById(ViewIds.age);
            Intrinsics.checkExpressionValueIsNotNull(textView, "age");
            textView.setVisibility(0);
        } else {
            textView = (TextView)this.rootView.findViewById(ViewIds.age);
            Intrinsics.checkExpressionValueIsNotNull(textView, "age");
            textView.setVisibility(4);
        }

        textView = (TextView)this.rootView.findViewById(ViewIds.location);
        Intrinsics.checkExpressionValueIsNotNull(textView, "location");
        // Reset on every bind so a recycled row can't keep a previous user's location.
        textView.setText("");
        SparkButton button = (SparkButton)this.rootView.findViewById(ViewIds.startChat);
        Intrinsics.checkExpressionValueIsNotNull(button, "startChat");
        // Non-friends get a disabled start-chat button that the next step also sets GONE.
        button.setEnabled(((UserInfo)item).isFriend);

        button = (SparkButton)this.rootView.findViewById(ViewIds.startChat);
        Intrinsics.checkExpressionValueIsNotNull(button, "startChat");
        button.setVisibility(((UserInfo)item).isFriend ? View.VISIBLE : View.GONE);
        ((SparkButton)this.rootView.findViewById(ViewIds.startChat)).setOnClickListener(new ItemClickListener(0, position, this, (UserInfo)item));

        button = (SparkButton)this.rootView.findViewById(ViewIds.addFriend);
        Intrinsics.checkExpressionValueIsNotNull(button, "addFriend");
        // The inverse of start-chat, so exactly one action button is visible per row.
        button.setVisibility(((UserInfo)item).isFriend ? View.GONE : View.VISIBLE);
        ((SparkButton)this.rootView.findViewById(ViewIds.addFriend)).setOnClickListener(new ItemClickListener(1, position, this, (UserInfo)item));

        // Center-crop, then round the corners by 4 dp converted to pixels; loading into the same
        // ImageView supersedes any earlier request on a recycled row.
        RequestBuilder<Drawable> requestBuilder = Glide.with((ImageView)this.rootView.findViewById(ViewIds.image)).load(((UserInfo)item).avatarUrl).apply(new RequestOptions().transform(new CenterCrop(), new RoundedCorners(ConvertUtils.dp2px(4))));
        requestBuilder.into((ImageView)this.rootView.findViewById(ViewIds.image));
        View onlineStateView = this.rootView.findViewById(ViewIds.onlineState);
        Intrinsics.checkExpressionValueIsNotNull(onlineStateView, "onlineState");
        // isOnline drives the indicator's enabled state; its visibility is left unchanged.
        onlineStateView.setEnabled(((UserInfo)item).isOnline);
    }

    public ChatViewHolder(View containerView) {
        super(containerView);
        Intrinsics.checkParameterIsNotNull(containerView, "containerView");
        this.rootView = containerView;
    }
}
