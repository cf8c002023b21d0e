/*
 * A list item model for the charge header row. K builds a ChargeTypeHolder and x names the
 * item_charge_header layout. The model takes its type, callback and title through the chainable
 * ChargeHeaderBuilder setters, which write state inherited from ChargeTypeModel. s hands the model
 * to a controller. equals and hashCode build on the parent's result and add type and callback, so
 * two models can only match when the parent's comparison already does.
 */
package app.account.dialog;

import com.cupidwell.R;

import h0.a.a.e0_2;
import h0.a.a.g0_2;
import h0.a.a.h0_2;
import h0.a.a.i0_2;
import h0.a.a.q;
import h0.a.a.s;
import h0.a.a.u;
import h0.a.a.v;

import pub.fury.im.features.user.me.ChargeHistoryFragment;

public class ChargeHeaderModel extends ChargeHistoryFragment.ChargeTypeModel implements v, ChargeHeaderBuilder {
    public e0_2<ChargeHeaderModel, ChargeHistoryFragment.ChargeTypeHolder> boundListener;
    public g0_2<ChargeHeaderModel, ChargeHistoryFragment.ChargeTypeHolder> unboundListener;
    public i0_2<ChargeHeaderModel, ChargeHistoryFragment.ChargeTypeHolder> visibilityStateListener;
    public h0_2<ChargeHeaderModel, ChargeHistoryFragment.ChargeTypeHolder> visibilityListener;

    /**
     * Each call returns a new ChargeTypeHolder, which is the type that q, g and both H overloads
     * cast their holder argument to.
     */
    @Override
    public q K() {
        return new ChargeHistoryFragment.ChargeTypeHolder();
    }

    /**
     * The layout id comes from the generated R class, so renaming the layout file changes this
     * constant.
     */
    @Override
    public int x() {
        return R.layout.item_charge_header;
    }

    /**
     * Hands the id to the parent's z and returns this same instance, so the call can be chained.
     */
    @Override
    public s z(long id) {
        super.z(id);
        return this;
    }


    /**
     * Calls E before it writes the inherited int type field; the new value then feeds toString,
     * equals and hashCode.
     */
    @Override
    public ChargeHeaderBuilder setType(int type) {
        this.E();
        this.type = type;
        return this;
    }

    /**
     * Follows the same pattern as setType: E runs first, then the inherited callback field is
     * written; equals compares it null-safely and hashCode counts a null callback as 0.
     */
    @Override
    public ChargeHeaderBuilder setCallback(l0.t.b.l<? super Integer, l0.n> callback) {
        this.E();
        this.callback = callback;
        return this;
    }

    /**
     * Passes the title to the parent's A and returns this; toString, equals and hashCode here
     * never read a title, so any comparison of it rests on super.equals.
     */
    @Override
    public ChargeHeaderBuilder setTitle(CharSequence title) {
        super.A(title);
        return this;
    }

    @Override
    public void q(u viewHolder, Object holder, int position) {
        ChargeHistoryFragment.ChargeTypeHolder chargeTypeHolder = (ChargeHistoryFragment.ChargeTypeHolder) holder;
        I("The model was changed between being added to the controller and being bound.", position);
    }

    @Override
    public void g(Object holder, int position) {
        ChargeHistoryFragment.ChargeTypeHolder chargeTypeHolder = (ChargeHistoryFragment.ChargeTypeHolder) holder;
        I("The model was changed during the bind call.", position);
    }

    /**
     * Registers this model with the controller through addInternal before passing the same
     * controller to t.
     */
    @Override
    public void s(h0.a.a.n controller) {
        controller.addInternal(this);
        t(controller);
    }

    @Override
    public void H(Object holder) {
        ChargeHistoryFragment.ChargeTypeHolder chargeTypeHolder = (ChargeHistoryFragment.ChargeTypeHolder) holder;
    }

    @Override
    public void H(q holder) {
        ChargeHistoryFragment.ChargeTypeHolder chargeTypeHolder = (ChargeHistoryFragment.ChargeTypeHolder) holder;
    }


    /**
     * Example: with type 4 this yields ChargeHistoryFragment$ChargeHistoryHeaderModel_{type=4},
     * followed directly by the parent's toString text with no separator.
     */
    @Override
    public String toString() {
        return "ChargeHistoryFragment$ChargeHistoryHeaderModel_{" +
        "type=" + type +
        "}" + super.toString();
    }

    @Override
    public boolean equals(Object object) {
        if (this == object) return true;
        if (!(object instanceof ChargeHeaderModel)) return false;
        // Fields compared by the parent must match before any field of this class is checked.
        if (!super.equals(object)) return false;

        ChargeHeaderModel that = (ChargeHeaderModel) object;

        if (that.boundListener != null) return false;
        if (that.unboundListener != null) return false;
        if (that.visibilityStateListener != null) return false;
        if (that.visibilityListener != null) return false;
        // type is an int, so != compares values; callback then uses a null-safe test, where two
        // nulls match and null against non-null does not.
        if (type != that.type) return false;
        if (callback != null ? !callback.equals(that.callback) : that.callback != null) return false;

        return true;
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        // listeners do not contribute to the hash
        result = 31 * result + 0;
        result = 31 * result + 0;
        result = 31 * result + 0;
        result = 31 * result + 0;
        // Example: if super.hashCode() were 1, the four zero steps give 923521, a type of 2 gives
        // 31 * 923521 + 2 = 28629153, and a null callback gives 31 * 28629153 = 887503743; larger
        // values wrap on int overflow.
        result = 31 * result + type;
        result = 31 * result + (callback != null ? callback.hashCode() : 0);
        return result;
    }
}
