package app.city.list;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cupidwell.R;

import d0.a.b1;
import d0.a.l2.u;
import d0.a.n0_2;

import app.config.PaymentConfigHolder;
import app.list.ItemAdapter;
import app.list.ItemViewHolder;
import app.model.UserInfo;
import app.ui.ids.ViewIds;
import app.ui.image.ImageRequest;

import h0.d.a.p.x.c.a0;

import l0.t.c.j;

import pub.fury.platform.ui.AspectRatioImageView;

/**
 * Adapter for city rows; every row uses R.layout.list_item_city whatever the view type.
 */
public final class CityListAdapter extends ItemAdapter {

    @Override
    public int getLayoutId(int i) {
        return R.layout.list_item_city;
    }

    @Override
    public ItemViewHolder createViewHolder(View view, int i) {
        j.f(view, "view");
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
            UserInfo info = (UserInfo) data;
            j.f(info, "data");
            View itemView = this.containerView;

            LinearLayout videoCall = (LinearLayout) itemView.findViewById(ViewIds.videoCall);
            // The layout may have no video call button, and then no click handling is set up.
            if (videoCall != null) {
                // clicks are sent through a channel to the video call handler
                u channel = h0.j.a.e.i0.i.q(b1.a, n0_2.a(), -1, null, null,
                        new VideoCallClickActor(videoCall, true, null, this, info), 12);
                // The button is passed as both the view to disable and the value offered to the
                // channel.
                videoCall.setOnClickListener(new ClickOfferListener(videoCall, true, channel, videoCall));
            }

            TextView status = itemView.findViewById(ViewIds.status);
            j.b(status, "status");
            // INVISIBLE rather than GONE keeps the status view's space, so the row layout does not
            // shift.
            status.setVisibility(info.online ? View.VISIBLE : View.INVISIBLE);

            TextView userName = itemView.findViewById(ViewIds.userName);
            j.b(userName, "userName");
            userName.setText(info.nickname);

            // An age of zero or less is left out; age 25 gives "25 , " followed by the height.
            String age = info.age > 0 ? info.age + " , " : "";
            TextView userInfo = itemView.findViewById(ViewIds.userInfo);
            j.b(userInfo, "userInfo");
            userInfo.setText(age + info.height);

            TextView videoCallPrices = itemView.findViewById(ViewIds.videoCallPrices);
            j.b(videoCallPrices, "videoCallPrices");
            // The price comes from the shared payment config and is shown as the price followed by
            // "/min".
            videoCallPrices.setText(PaymentConfigHolder.config.videoCallPrice() + "/min");

            h0.d.a.t.a requestBuilder = h0.j.a.e.i0.i.x3(context).u(info.avatarUrl);
            // The value 4 is passed to h0.c.a.b.c.a; the result sizes the a0 transform.
            int dpToPx = h0.c.a.b.c.a(4);
            ((ImageRequest) ((ImageRequest) requestBuilder
                    .B(new a0(dpToPx), true))
                    .B(new h0.d.a.p.x.c.i(), true))
                    .N((AspectRatioImageView) itemView.findViewById(ViewIds.image));
        }
    }
}
