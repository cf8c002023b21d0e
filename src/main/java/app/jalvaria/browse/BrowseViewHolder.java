/*
 * Binds one UserInfo into a browse row: name, optional age, a cleared location, a rounded avatar
 * and the online indicator. Unlike the like and chat rows, this row ignores the friend flag:
 * start-chat always shows and add-friend always hides. A start-chat tap goes through a
 * BrowseClickListener built for this row and position, which calls the clickListener field.
 */
package app.jalvaria.browse;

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

public final class BrowseViewHolder extends ItemViewHolder {
    /**
     * Set by BrowseItemDelegate; while it is null, the row's tap handler does nothing.
     */
    public BrowseViewHolder.BrowseItemClickListener clickListener;

    public interface BrowseItemClickListener {
        void onItemAction(int position, UserInfo data, BrowseViewHolder viewHolder);
    }

    public final View rootView;

    @Override
    public void bind(int position, Object item) {
        Intrinsics.checkParameterIsNotNull(item, "data");
        TextView textView = (TextView)this.rootView.findViewById(ViewIds.name);
        Intrinsics.checkExpressionValueIsNotNull(textView, "name");
        textView.setText((CharSequence)((UserInfo)item).nickname);
        // A non-positive age hides the age text as INVISIBLE (4), which keeps its space; otherwise
        // the number is written and VISIBLE (0) is restored.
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
        // Cleared on every bind so recycled rows don't keep stale text.
        textView.setText("");
        SparkButton button = (SparkButton)this.rootView.findViewById(ViewIds.startChat);
        Intrinsics.checkExpressionValueIsNotNull(button, "startChat");
        // Shown for every user; its enabled state is not touched in this bind.
        button.setVisibility(View.VISIBLE);
        ((SparkButton)this.rootView.findViewById(ViewIds.startChat)).setOnClickListener(new BrowseClickListener((BrowseViewHolder)this, (UserInfo)item, position));

        button = (SparkButton)this.rootView.findViewById(ViewIds.addFriend);
        Intrinsics.checkExpressionValueIsNotNull(button, "addFriend");
        // Hidden for every user and given no listener in this row.
        button.setVisibility(View.GONE);

        // Center-crop and then a 4 dp corner radius, converted to pixels for the current density.
        RequestBuilder<Drawable> requestBuilder = Glide.with((ImageView)this.rootView.findViewById(ViewIds.image)).load(((UserInfo)item).avatarUrl).apply(new RequestOptions().transform(new CenterCrop(), new RoundedCorners(ConvertUtils.dp2px(4))));
        requestBuilder.into((ImageView)this.rootView.findViewById(ViewIds.image));
        View onlineStateView = this.rootView.findViewById(ViewIds.onlineState);
        Intrinsics.checkExpressionValueIsNotNull(onlineStateView, "onlineState");
        // The indicator's enabled state mirrors isOnline.
        onlineStateView.setEnabled(((UserInfo)item).isOnline);
    }

    public BrowseViewHolder(View containerView) {
        super(containerView);
        Intrinsics.checkParameterIsNotNull(containerView, "containerView");
        this.rootView = containerView;
    }
}
