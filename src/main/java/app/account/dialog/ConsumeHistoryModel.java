/*
 * A list item model for one consume history row. K builds a ConsumeHistoryHolder and x names the
 * item_consume_history layout. The chainable ConsumeHistoryBuilder setters fill the inherited
 * titleStr, moneyStr and logTime strings, and values go to the parent's B. s hands the model to a
 * controller. equals checks the parent, then whether each listener is set, then the three strings;
 * hashCode leaves the listeners out.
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

import pub.fury.im.features.user.me.ConsumeHistoryFragment;

public class ConsumeHistoryModel extends ConsumeHistoryFragment.ConsumeHistoryItem  implements v, ConsumeHistoryBuilder {



    /**
     * equals compares only whether each of these slots is null, not which listener it holds, so
     * two models with different non-null listeners can still be equal.
     */
    public e0_2<ConsumeHistoryModel, ConsumeHistoryFragment.ConsumeHistoryHolder> boundListener;
    public g0_2<ConsumeHistoryModel, ConsumeHistoryFragment.ConsumeHistoryHolder> unboundListener;
    public i0_2<ConsumeHistoryModel, ConsumeHistoryFragment.ConsumeHistoryHolder> visibilityStateListener;
    public h0_2<ConsumeHistoryModel, ConsumeHistoryFragment.ConsumeHistoryHolder> visibilityListener;

    @Override
    public q K() {
        return new ConsumeHistoryFragment.ConsumeHistoryHolder();
    }

    @Override
    public int x() {
        return R.layout.item_consume_history;
    }

    @Override
    public s z(long id) {
        super.z(id);
        return this;
    }

    /**
     * The array is passed to B unchanged, with no E call here; setValues() with no arguments
     * passes an empty array.
     */
    @Override
    public ConsumeHistoryBuilder setValues(Number... values) {
        super.B(values);
        return this;
    }

    /**
     * E runs before each of the three string writes, and every setter returns this for chaining.
     */
    @Override
    public ConsumeHistoryBuilder setTitleStr(String titleStr) {
        this.E();
        this.titleStr = titleStr;
        return this;
    }

    @Override
    public ConsumeHistoryBuilder setMoneyStr(String moneyStr) {
        this.E();
        this.moneyStr = moneyStr;
        return this;
    }

    @Override
    public ConsumeHistoryBuilder setLogTime(String logTime) {
        this.E();
        this.logTime = logTime;
        return this;
    }




    @Override
    public void q(u viewHolder, Object holder, int position) {
        ConsumeHistoryFragment.ConsumeHistoryHolder consumeHistoryHolder = (ConsumeHistoryFragment.ConsumeHistoryHolder) holder;
        I("The model was changed between being added to the controller and being bound.", position);
    }

    @Override
    public void g(Object holder, int position) {
        ConsumeHistoryFragment.ConsumeHistoryHolder consumeHistoryHolder = (ConsumeHistoryFragment.ConsumeHistoryHolder) holder;
        I("The model was changed during the bind call.", position);
    }

    /**
     * addInternal registers this model before t receives the controller.
     */
    @Override
    public void s(h0.a.a.n controller) {
        controller.addInternal(this);
        t(controller);
    }

    @Override
    public void H(Object holder) {
        ConsumeHistoryFragment.ConsumeHistoryHolder consumeHistoryHolder = (ConsumeHistoryFragment.ConsumeHistoryHolder) holder;
    }

    @Override
    public void H(q holder) {
        ConsumeHistoryFragment.ConsumeHistoryHolder consumeHistoryHolder = (ConsumeHistoryFragment.ConsumeHistoryHolder) holder;
    }


    /**
     * Unlike the charge log model there is no type here. Example: titleStr=Gift, moneyStr=5,
     * logTime=null prints {titleStr=Gift, moneyStr=5, logTime=null}, followed by the parent's
     * text.
     */
    @Override
    public String toString() {
        return "ConsumeHistoryFragment$ConsumeHistoryViewModel_{" +
        "titleStr=" + titleStr +
        ", moneyStr=" + moneyStr +
        ", logTime=" + logTime +
        "}" + super.toString();
    }

    @Override
    public boolean equals(Object object) {
        if (this == object) return true;
        if (!(object instanceof ConsumeHistoryModel)) return false;
        if (!super.equals(object)) return false;

        ConsumeHistoryModel that = (ConsumeHistoryModel) object;

        // Example: one model with a boundListener and one without are unequal, while two models
        // whose four slots are all set compare equal on this point whatever the listeners are.
        if ((boundListener == null) != (that.boundListener == null)) return false;
        if ((unboundListener == null) != (that.unboundListener == null)) return false;
        if ((visibilityStateListener == null) != (that.visibilityStateListener == null)) return false;
        if ((visibilityListener == null) != (that.visibilityListener == null)) return false;
        // Two null strings match; otherwise String.equals decides, so "5" and "5.00" differ.
        if (titleStr != null ? !titleStr.equals(that.titleStr) : that.titleStr != null) return false;
        if (moneyStr != null ? !moneyStr.equals(that.moneyStr) : that.moneyStr != null) return false;
        if (logTime != null ? !logTime.equals(that.logTime) : that.logTime != null) return false;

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
        // Example: if super.hashCode() were 1 and all three strings were null, the result is 31^7
        // = 27512614111 wrapped to an int, which is 1742810335.
        result = 31 * result + (titleStr != null ? titleStr.hashCode() : 0);
        result = 31 * result + (moneyStr != null ? moneyStr.hashCode() : 0);
        result = 31 * result + (logTime != null ? logTime.hashCode() : 0);
        return result;
    }
}
