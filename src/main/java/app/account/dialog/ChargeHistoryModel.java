/*
 * A list item model for one charge log row. K builds a ChargeLogHolder and x names the
 * item_charge_history layout. The chainable ChargeHistoryBuilder setters fill the type, titleStr,
 * moneyStr and logTime strings inherited from ChargeLogModel, while values go to the parent's B. s
 * hands the model to a controller. equals and hashCode extend the parent's result with the four
 * strings.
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

public class ChargeHistoryModel extends ChargeHistoryFragment.ChargeLogModel implements v, ChargeHistoryBuilder {
    public e0_2<ChargeHistoryModel, ChargeHistoryFragment.ChargeLogHolder> boundListener;
    public g0_2<ChargeHistoryModel, ChargeHistoryFragment.ChargeLogHolder> unboundListener;
    public i0_2<ChargeHistoryModel, ChargeHistoryFragment.ChargeLogHolder> visibilityStateListener;
    public h0_2<ChargeHistoryModel, ChargeHistoryFragment.ChargeLogHolder> visibilityListener;

    @Override
    public q K() {
        return new ChargeHistoryFragment.ChargeLogHolder();
    }

    @Override
    public int x() {
        return R.layout.item_charge_history;
    }

    @Override
    public s z(long id) {
        super.z(id);
        return this;

    }


    @Override
    public ChargeHistoryBuilder setValues(Number... values) {
        super.B(values);
        return this;
    }

    /**
     * Here type is a String, unlike the int type of the header model; E runs before the write, as
     * in the other three string setters.
     */
    @Override
    public ChargeHistoryBuilder setType(String type) {
        this.E();
        this.type = type;
        return this;
    }

    @Override
    public ChargeHistoryBuilder setTitleStr(String titleStr) {
        this.E();
        this.titleStr = titleStr;
        return this;
    }

    @Override
    public ChargeHistoryBuilder setMoneyStr(String moneyStr) {
        this.E();
        this.moneyStr = moneyStr;
        return this;
    }

    @Override
    public ChargeHistoryBuilder setLogTime(String logTime) {
        this.E();
        this.logTime = logTime;
        return this;
    }

    @Override
    public void q(u viewHolder, Object holder, int position) {
        ChargeHistoryFragment.ChargeLogHolder chargeLogHolder = (ChargeHistoryFragment.ChargeLogHolder) holder;
        I("The model was changed between being added to the controller and being bound.", position);
    }

    @Override
    public void g(Object holder, int position) {
        ChargeHistoryFragment.ChargeLogHolder chargeLogHolder = (ChargeHistoryFragment.ChargeLogHolder) holder;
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
        ChargeHistoryFragment.ChargeLogHolder chargeLogHolder = (ChargeHistoryFragment.ChargeLogHolder) holder;
    }

    @Override
    public void H(q holder) {
        ChargeHistoryFragment.ChargeLogHolder chargeLogHolder = (ChargeHistoryFragment.ChargeLogHolder) holder;
    }


    /**
     * Null fields print as null. For example, type=null, titleStr=Top up, moneyStr=10,
     * logTime=null gives {type=null, titleStr=Top up, moneyStr=10, logTime=null}, followed
     * directly by the parent's text.
     */
    @Override
    public String toString() {
        return "ChargeHistoryFragment$ChargeHistoryViewModel_{" +
        "type=" + type +
        ", titleStr=" + titleStr +
        ", moneyStr=" + moneyStr +
        ", logTime=" + logTime +
        "}" + super.toString();
    }

    @Override
    public boolean equals(Object object) {
        if (this == object) return true;
        if (!(object instanceof ChargeHistoryModel)) return false;
        // The parent's fields must match before the four strings here are compared.
        if (!super.equals(object)) return false;

        ChargeHistoryModel that = (ChargeHistoryModel) object;

        if (that.boundListener != null) return false;
        if (that.unboundListener != null) return false;
        if (that.visibilityStateListener != null) return false;
        if (that.visibilityListener != null) return false;
        // Each string uses the same null-safe test: two nulls count as equal, otherwise
        // String.equals decides, so "10" and "10.0" differ.
        if (type != null ? !type.equals(that.type) : that.type != null) return false;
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
        // Each null string adds 0. Example: if super.hashCode() were 1 and all four strings were
        // null, the result is 31^8 = 852891037441 wrapped to an int, which is -1807454463.
        result = 31 * result + (type != null ? type.hashCode() : 0);
        result = 31 * result + (titleStr != null ? titleStr.hashCode() : 0);
        result = 31 * result + (moneyStr != null ? moneyStr.hashCode() : 0);
        result = 31 * result + (logTime != null ? logTime.hashCode() : 0);
        return result;
    }
}
