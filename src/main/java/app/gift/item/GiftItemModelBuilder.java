package app.gift.item;

import android.view.View;

import l0.n;
import l0.t.b.l;

/**
 * Chainable setters; each returns the builder so model setup reads as one expression.
 */
public interface GiftItemModelBuilder {

    GiftItemModelBuilder setDescription(CharSequence charSequence);

    GiftItemModelBuilder setSelected(boolean selected);

    GiftItemModelBuilder setGiftId(String giftId);

    GiftItemModelBuilder setClickListener(l<? super View, n> clickListener);

    GiftItemModelBuilder setTitle(String title);

    GiftItemModelBuilder setPrice(Integer price);
}
