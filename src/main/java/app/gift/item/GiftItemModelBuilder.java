/*
 * Chained setters for a gift item model; each returns the builder so calls can be strung together,
 * and GiftItemViewModel implements all six.
 */
package app.gift.item;

import android.view.View;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public interface GiftItemModelBuilder {

    GiftItemModelBuilder setDescription(CharSequence charSequence);

    GiftItemModelBuilder setSelected(boolean selected);

    GiftItemModelBuilder setGiftId(String giftId);

    GiftItemModelBuilder setClickListener(Function1<? super View, Unit> clickListener);

    GiftItemModelBuilder setTitle(String title);

    GiftItemModelBuilder setPrice(Integer price);
}
