/*
 * Epoxy model for a gift item. It supplies the item_panel_gift layout and a fresh GiftItemHolder,
 * and offers builder setters that call onMutation before each change. Equality and hashing cover
 * giftId, price, title, selected and clickListener, so Epoxy can tell when an item must be
 * rebound. The pre- and post-bind hooks check that the model did not change after it was added to
 * a controller or while it was being bound.
 */
package app.gift.item;

import android.view.View;

import com.cupidwell.R;

import android.view.ViewParent;

import com.airbnb.epoxy.EpoxyController;
import com.airbnb.epoxy.EpoxyViewHolder;
import com.airbnb.epoxy.GeneratedModel;
import com.airbnb.epoxy.OnModelBoundListener;
import com.airbnb.epoxy.OnModelUnboundListener;
import com.airbnb.epoxy.OnModelVisibilityChangedListener;
import com.airbnb.epoxy.OnModelVisibilityStateChangedListener;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public class GiftItemViewModel extends GiftItemModel implements GiftItemModelBuilder, GeneratedModel<GiftItemModel.GiftItemHolder> {
    public OnModelBoundListener<GiftItemViewModel, GiftItemHolder> onModelBoundListener_epoxyGeneratedModel;
    public OnModelUnboundListener<GiftItemViewModel, GiftItemHolder> onModelUnboundListener_epoxyGeneratedModel;
    public OnModelVisibilityStateChangedListener<GiftItemViewModel, GiftItemHolder> onModelVisibilityStateChangedListener_epoxyGeneratedModel;
    public OnModelVisibilityChangedListener<GiftItemViewModel, GiftItemHolder> onModelVisibilityChangedListener_epoxyGeneratedModel;

    public GiftItemViewModel() {}

    @Override // h0.a.a.t
    protected GiftItemHolder createNewHolder(ViewParent parent) {
        return new GiftItemHolder();
    }

    @Override
    protected int getDefaultLayout() {
        return R.layout.item_panel_gift;
    }

    public GiftItemModelBuilder setClickListener(Function1<? super View, Unit> clickListener) {
        // Runs before the field changes, so Epoxy can refuse to alter a model already added to a
        // controller.
        onMutation();
        this.clickListener = clickListener;
        return this;
    }

    public GiftItemModelBuilder setSelected(boolean select) {
        onMutation();
        this.selected = select;
        return this;
    }

    public GiftItemModelBuilder setGiftId(String giftId) {
        onMutation();
        this.giftId = giftId;
        return this;
    }

    public GiftItemModelBuilder setTitle(String title) {
        onMutation();
        this.title = title;
        return this;
    }

    public GiftItemModelBuilder setPrice(Integer price) {
        onMutation();
        this.price = price;
        return this;
    }

    @Override
    public GiftItemViewModel id(long id) {
        // Returns this typed as GiftItemViewModel, so chained calls keep the concrete type.
        super.id(id);
        return this;
    }

    @Override
    public void addTo(EpoxyController controller) {
        super.addTo(controller);
        addWithDebugValidation(controller);
    }

    @Override
    public GiftItemModelBuilder setDescription(CharSequence charSequence) {
        // Hands the char sequence to id(), so this setter sets the model id and no field of this
        // class.
        super.id(charSequence);
        return this;
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof GiftItemViewModel)) {
            return false;
        }
        if (!super.equals(obj)) {
            return false;
        }
        GiftItemViewModel giftItemViewModel = (GiftItemViewModel) obj;
        // Any listener set on the other model makes the two unequal, whatever the fields below
        // hold.
        if (giftItemViewModel.onModelBoundListener_epoxyGeneratedModel != null) {
            return false;
        }
        if (giftItemViewModel.onModelUnboundListener_epoxyGeneratedModel != null) {
            return false;
        }
        if (giftItemViewModel.onModelVisibilityChangedListener_epoxyGeneratedModel != null) {
            return false;
        }
        if (giftItemViewModel.onModelVisibilityStateChangedListener_epoxyGeneratedModel != null) {
            return false;
        }
        String str = this.giftId;
        if (str == null ? giftItemViewModel.giftId != null : !str.equals(giftItemViewModel.giftId)) {
            return false;
        }
        Integer num = this.price;
        if (num == null ? giftItemViewModel.price != null : !num.equals(giftItemViewModel.price)) {
            return false;
        }
        String str2 = this.title;
        if (str2 == null ? giftItemViewModel.title != null : !str2.equals(giftItemViewModel.title)) {
            return false;
        }
        if (this.selected != giftItemViewModel.selected) {
            return false;
        }
        Function1<? super View, Unit> listener = this.clickListener;
        // clickListener is compared with equals, so two models holding different listener objects
        // are unequal unless the listener's type defines its own equality.
        return listener == null ? giftItemViewModel.clickListener == null : listener.equals(giftItemViewModel.clickListener);
    }

    @Override
    public int hashCode() {
        int hashCode = super.hashCode() * 31;
        String str = this.giftId;
        // The four zero terms add nothing, so the listener slots never affect the hash. giftId,
        // price, title, selected (as 1 or 0) and clickListener are each folded in after the
        // running value is multiplied by 31.
        int hashCode2 = (((((hashCode + 0) * 31 + 0) * 31 + 0) * 31 + 0) * 31 + (str != null ? str.hashCode() : 0)) * 31;
        Integer num = this.price;
        int hashCode3 = num != null ? num.hashCode() : 0;
        String str2 = this.title;
        Function1<? super View, Unit> listener = this.clickListener;
        return ((((hashCode2 + hashCode3) * 31 + (str2 != null ? str2.hashCode() : 0)) * 31 + (this.selected ? 1 : 0))) * 31 + (listener != null ? listener.hashCode() : 0);
    }

    @Override
    public String toString() {
        // clickListener is left out of the text.
        return "GiftItemViewModel_{giftId=" + this.giftId + ", price=" + this.price + ", title=" + this.title + ", select=" + this.selected + "}" + super.toString();
    }

    /**
     * Leaves the holder as is, including the click listener set in bind.
     */
    @Override // h0.a.a.t
    public void unbind(GiftItemHolder holder) {
    }

    @Override
    public void handlePostBind(GiftItemHolder obj, int i) {
        // Fails with the given message if the model's state differs from when it was added, that
        // is, if it changed during bind.
        validateStateHasNotChangedSinceAdded("The model was changed during the bind call.", i);
    }

    @Override
    public void handlePreBind(EpoxyViewHolder viewHolder, GiftItemHolder obj, int i) {
        // Same check before binding, catching changes made between adding the model and binding
        // it.
        validateStateHasNotChangedSinceAdded("The model was changed between being added to the controller and being bound.", i);
    }
}
