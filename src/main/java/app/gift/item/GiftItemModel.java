/*
 * Epoxy model that binds one gift entry into a holder filled by GiftItemHolder.bindView. bind sets
 * the price text and gift icon when present, installs a click listener, sets the image's selected
 * state and writes the title. The holder's view fields must have been filled by bindView first, or
 * bind throws naming the missing field.
 */
package app.gift.item;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cupidwell.R;

import com.airbnb.epoxy.EpoxyHolder;
import com.airbnb.epoxy.EpoxyModelWithHolder;
import app.ui.glide.GiftsKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

/**
 * Binds one gift entry to a holder. Price and image are only touched when their values are
 * non-null, but the title and the selected state are applied on every bind.
 */
public abstract class GiftItemModel extends EpoxyModelWithHolder<GiftItemModel.GiftItemHolder> {

    public String giftId;

    /**
     * Shown as plain decimal text, so 120 displays as "120".
     */
    public Integer price;

    public String title;

    /**
     * Copied to the gift image's selected state on every bind.
     */
    public boolean selected;

    /**
     * Receives the clicked view; when null, clicks do nothing.
     */
    public Function1<? super View, Unit> clickListener;

    @Override
    public void bind(GiftItemHolder holder) {
        Intrinsics.checkNotNullParameter(holder, "holder");
        Number price = this.price;
        // When price is null the text view is left as is, so a reused holder keeps its earlier
        // price.
        if (price != null) {
            price.intValue();
            TextView textView = holder.giftPrice;
            if (textView != null) {
                textView.setText(String.valueOf(this.price));
            } else {
                // A holder field that is still null, meaning bindView has not run, fails with an
                // UninitializedPropertyAccessException naming the field.
                Intrinsics.throwUninitializedPropertyAccessException("giftPrice");
                throw null;
            }
        }
        View view = holder.item;
        if (view != null) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override // android.view.View.OnClickListener
                public final void onClick(View view) {
                    // The listener field is read at click time, not at bind time, so a listener
                    // set after binding is the one called.
                    Function1<? super View, Unit> listener = GiftItemModel.this.clickListener;
                    if (listener != null) {
                        Intrinsics.checkNotNullExpressionValue(view, "it");
                        Unit result = listener.invoke(view);
                    }
                }
            });
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("item");
            throw null;
        }
        String id = this.giftId;
        if (id != null) {
            ImageView imageView = holder.giftImage;
            if (imageView != null) {
                GiftsKt.loadGiftIcon(imageView, id);
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("giftImage");
                throw null;
            }
        }
        ImageView imageView2 = holder.giftImage;
        if (imageView2 != null) {
            imageView2.setSelected(selected);
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("giftImage");
            throw null;
        }
        TextView nameView = holder.giftName;
        if (nameView != null) {
            // A null title is passed straight through, so the name text is cleared.
            nameView.setText(this.title);
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("giftName");
            throw null;
        }
    }

    /**
     * Holds the item's root view and its image, price and name children, found once per view in
     * bindView.
     */
    public static final class GiftItemHolder extends EpoxyHolder {

        public View item;

        public ImageView giftImage;

        public TextView giftPrice;

        public TextView giftName;

        @Override // h0.a.a.q
        protected void bindView(View view) {
            Intrinsics.checkNotNullParameter(view, "itemView");
            this.item = view;
            View findViewById = view.findViewById(R.id.giftView);
            // Each lookup throws if the id is absent from the inflated layout, rather than leaving
            // a null field.
            Intrinsics.checkNotNullExpressionValue(findViewById, "itemView.findViewById(R.id.giftView)");
            this.giftImage = (ImageView) findViewById;
            View findViewById2 = view.findViewById(R.id.giftPrice);
            Intrinsics.checkNotNullExpressionValue(findViewById2, "itemView.findViewById(R.id.giftPrice)");
            this.giftPrice = (TextView) findViewById2;
            View findViewById3 = view.findViewById(R.id.giftName);
            Intrinsics.checkNotNullExpressionValue(findViewById3, "itemView.findViewById(R.id.giftName)");
            this.giftName = (TextView) findViewById3;
        }
    }
}
