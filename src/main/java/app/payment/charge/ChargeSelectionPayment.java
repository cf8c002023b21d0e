/*
 * Holds one payment-method row for the selection list, with a mutable selected flag that the
 * adapter flips when the user picks a row. Equality, hash and text form cover both fields, in the
 * style of a Kotlin data class.
 */
package app.payment.charge;

import kotlin.jvm.internal.Intrinsics;

import app.config.PaymentInfo;

public final class ChargeSelectionPayment {
    public final PaymentInfo paymentInfo;
    /**
     * Mutable so selectPosition can update rows in place; because equals and hashCode include it,
     * a row's hash changes when it is toggled.
     */
    public boolean selected;

    public ChargeSelectionPayment(PaymentInfo paymentInfo2, boolean z) {
        Intrinsics.checkNotNullParameter(paymentInfo2, "paymentInfo");
        this.paymentInfo = paymentInfo2;
        this.selected = z;
    }

    public boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof ChargeSelectionPayment) {
                ChargeSelectionPayment chargeSelectionPayment = (ChargeSelectionPayment) obj;
                if (!Intrinsics.areEqual(this.paymentInfo, chargeSelectionPayment.paymentInfo) || this.selected != chargeSelectionPayment.selected) {
                    return false;
                }
                return true;
            }
            return false;
        }
        return true;
    }

    public int hashCode() {
        PaymentInfo paymentInfo2 = this.paymentInfo;
        int i = 0;
        // For example, a selected row whose info hashes to 7 gives 7 * 31 + 1 = 218.
        int hashCode = (paymentInfo2 != null ? paymentInfo2.hashCode() : 0) * 31;
        boolean z = this.selected;
        if (z) {
            i = 1;
        }
        return hashCode + i;
    }

    public String toString() {
        StringBuilder p = new StringBuilder("ChargeSelectionPayment(paymentInfo=");
        p.append(this.paymentInfo);
        p.append(", isSelect=");
        p.append(this.selected);
        p.append(")");
        return p.toString();
    }
}
