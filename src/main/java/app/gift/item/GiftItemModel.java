package app.gift.item;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cupidwell.R;

import h0.a.a.q;
import h0.a.a.t;
import h0.j.a.e.i0.i;

import l0.n;
import l0.t.b.l;
import l0.t.c.j;

/**
 * Binds one gift entry to a holder. Price and image are only touched when their values are
 * non-null, but the selected state is applied on every bind.
 */
public abstract class GiftItemModel extends t<GiftItemModel.GiftItemHolder> {

    public String giftId;

    public Integer price;

    public String title;

    public boolean selected;

    public l<? super View, n> clickListener;

    @Override
    public void u(GiftItemHolder holder) {
        j.f(holder, "holder");
        // A null price leaves the price text as the view already shows it.
        Number price = this.price;
        if (price != null) {
            price.intValue();
            // A holder whose views were never looked up ends the bind with an exception, because
            // throw null throws NullPointerException.
            TextView textView = holder.giftPrice;
            if (textView != null) {
                textView.setText(String.valueOf(this.price));
            } else {
                j.k("giftPrice");
                throw null;
            }
        }
        View view = holder.item;
        if (view != null) {
            // The listener reads clickListener when the click happens, not at bind time, so a
            // later assignment takes effect without binding again.
            view.setOnClickListener(new View.OnClickListener() {
                @Override // android.view.View.OnClickListener
                public final void onClick(View view) {
                    l<? super View, n> listener = GiftItemModel.this.clickListener;
                    if (listener != null) {
                        j.b(view, "it");
                        n result = listener.n(view);
                    }
                }
            });
        } else {
            j.k("item");
            throw null;
        }
        // A null giftId skips the image load but still falls through to the selected state below.
        String id = this.giftId;
        if (id != null) {
            ImageView imageView = holder.giftImage;
            if (imageView != null) {
                i.a2(imageView, id);
            } else {
                j.k("giftImage");
                throw null;
            }
        }
        ImageView imageView2 = holder.giftImage;
        if (imageView2 != null) {
            imageView2.setSelected(selected);
        } else {
            j.k("giftImage");
            throw null;
        }
    }

    public static final class GiftItemHolder extends q {

        public View item;

        public ImageView giftImage;

        public TextView giftPrice;

        public TextView giftName;

        @Override // h0.a.a.q
        public void a(View view) {
            j.f(view, "itemView");
            this.item = view;
            View findViewById = view.findViewById(R.id.giftView);
            j.b(findViewById, "itemView.findViewById(R.id.giftView)");
            this.giftImage = (ImageView) findViewById;
            View findViewById2 = view.findViewById(R.id.giftPrice);
            j.b(findViewById2, "itemView.findViewById(R.id.giftPrice)");
            this.giftPrice = (TextView) findViewById2;
            View findViewById3 = view.findViewById(R.id.giftName);
            j.b(findViewById3, "itemView.findViewById(R.id.giftName)");
            this.giftName = (TextView) findViewById3;
        }
    }
}
