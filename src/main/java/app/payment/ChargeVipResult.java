/*
 * Pairs a VIP payment item with its payment info and presents them as a PaymentResultSource. The
 * order serial it reports is the item's sn, not a separate order number. Equality, hashing and
 * text form follow the Kotlin data class pattern over the two constructor inputs.
 */
package app.payment;

import kotlin.jvm.internal.Intrinsics;

import app.config.PaymentInfo;
import app.config.PaymentItem;

public final class ChargeVipResult implements PaymentResultSource {

    public final PaymentItem vipSpec;
    public final PaymentInfo paymentInfo;
    public final String specId;

    public ChargeVipResult(PaymentItem vipSpec, PaymentInfo paymentInfo) {
        Intrinsics.checkNotNullParameter(vipSpec, "vipSpec");
        Intrinsics.checkNotNullParameter(paymentInfo, "paymentInfo");
        this.vipSpec = vipSpec;
        this.paymentInfo = paymentInfo;
        // specId is derived from vipSpec, which is why equals, hashCode and toString leave it out.
        this.specId = vipSpec.sn;
    }

    /**
     * @return VIP订单信息
     */
    @Override
    public PaymentInfo getPaymentInfo() {
        return this.paymentInfo;
    }

    /**
     * @return VIP 规格 ID
     */
    @Override
    public String getOrderSn() {
        return this.specId;
    }

    public boolean equals(Object o) {
        if (this != o) {
            if (o instanceof ChargeVipResult) {
                ChargeVipResult other = (ChargeVipResult)o;
                if (Intrinsics.areEqual(this.vipSpec, other.vipSpec) && Intrinsics.areEqual(this.paymentInfo, other.paymentInfo)) {
                    return true;
                }
            }

            return false;
        } else {
            return true;
        }
    }

    public int hashCode() {
        PaymentItem spec = this.vipSpec;
        // The hash is hash(vipSpec) * 31 + hash(paymentInfo). The null checks would count a
        // missing part as 0, though the constructor already rejects nulls.
        int result = (spec != null ? spec.hashCode() : 0) * 31;
        PaymentInfo info = this.paymentInfo;
        return result + (info != null ? info.hashCode() : 0);
    }

    public String toString() {
        return "ChargeVipResult(vipSpec=" + this.vipSpec + ", paymentInfo=" + this.paymentInfo + ")";
    }
}
