/*
 * Binds UserInfo entries to list rows: the adapter returns one layout for every view type and
 * wraps each inflated row in a CityViewHolder. The holder's bind fills the online status,
 * nickname, age and height line, per-minute video call price and rounded avatar. Taps on the video
 * call button go through a ClickOfferListener into a channel launched by ChildClickCoroutine with
 * this adapter and the bound user.
 */
package app.city.list;

import app.config.PaymentConfigHolder;
import app.config.VideoCallPriceKt;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cupidwell.R;

import com.blankj.utilcode.util.ConvertUtils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;

import kotlinx.coroutines.channels.SendChannel;

import app.list.ItemAdapter;
import app.list.ItemViewHolder;
import app.model.UserInfo;
import app.ui.ids.ViewIds;

import kotlin.jvm.internal.Intrinsics;

import pub.fury.platform.ui.AspectRatioImageView;

public final class CityListAdapter extends ItemAdapter {

    /**
     * The view type argument is ignored, so all rows share the same layout.
     */
    @Override
    public int getLayoutId(int i) {
        return R.layout.list_item_city;
    }

    @Override
    public ItemViewHolder createViewHolder(View view, int i) {
        // Throws when the inflated view is null instead of building a holder around it.
        Intrinsics.checkNotNullParameter(view, "view");
        return new CityViewHolder(view);
    }

    public CityClickListener listener2;

    public interface CityClickListener {

        void onCityClick(UserInfo userInfo, View view);
    }


    public final class CityViewHolder extends ItemViewHolder {

        public CityViewHolder(View view) {
            super(view);
        }


        @Override
        public void bind(int position, Object data) {
            // The cast runs before the null check, so data of another type fails with
            // ClassCastException and null fails the check.
            UserInfo info = (UserInfo) data;
            Intrinsics.checkNotNullParameter(info, "data");
            View itemView = this.containerView;

            LinearLayout videoCall = (LinearLayout) itemView.findViewById(ViewIds.videoCall);
            // Rows whose layout has no video call button skip the click wiring; each bind launches
            // a new channel and replaces the button's listener.
            if (videoCall != null) {
                // clicks are sent through a channel to the video call handler
                SendChannel channel = new ChildClickCoroutine(videoCall, true, CityListAdapter.this, info).launch();
                videoCall.setOnClickListener(new ClickOfferListener(videoCall, true, channel, videoCall));
            }

            TextView status = itemView.findViewById(ViewIds.status);
            Intrinsics.checkNotNullExpressionValue(status, "status");
            // INVISIBLE rather than GONE keeps the status view's space in the row.
            status.setVisibility(info.isOnline ? View.VISIBLE : View.INVISIBLE);

            TextView userName = itemView.findViewById(ViewIds.userName);
            Intrinsics.checkNotNullExpressionValue(userName, "userName");
            userName.setText(info.nickname);

            // With age 25 and height 170 the line reads "25 , 170"; an age of 0 or below drops the
            // prefix and shows only the height.
            String age = info.age > 0 ? info.age + " , " : "";
            TextView userInfo = itemView.findViewById(ViewIds.userInfo);
            Intrinsics.checkNotNullExpressionValue(userInfo, "userInfo");
            userInfo.setText(age + info.height);

            TextView videoCallPrices = itemView.findViewById(ViewIds.videoCallPrices);
            Intrinsics.checkNotNullExpressionValue(videoCallPrices, "videoCallPrices");
            // The price is read from the current payment config on every bind, so rebound rows
            // pick up a changed config.
            videoCallPrices.setText(VideoCallPriceKt.videoCallPrice(PaymentConfigHolder.INSTANCE.getConfig()) + "/min");

            // 4 dp of rounded corners over a center crop.
            int dpToPx = ConvertUtils.dp2px(4);
            // The load is tied to the row view; the 4 dp radius becomes 8 px at density 2, and
            // cropping runs before rounding so the corners cut the cropped image.
            Glide.with(itemView).load(info.avatarUrl)
                    // a user without a picture shows a plain dark tile, so the white name stays readable
                    .placeholder(R.drawable.bg_avatar_placeholder)
                    .error(R.drawable.bg_avatar_placeholder)
                    .transform(new CenterCrop(), new RoundedCorners(dpToPx))
                    .into((AspectRatioImageView) itemView.findViewById(ViewIds.image));
        }
    }
}
