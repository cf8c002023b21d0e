/*
 * Carries the coin pack and payment info of a coin charge, both as a Parcelable and as a
 * PaymentResultSource. writeToParcel and Creator must keep the same order, coinSpec and then
 * paymentInfo. Equality, hash and toString use only those two fields, because productName is
 * derived from coinSpec.
 */
package app.payment;

import kotlin.jvm.internal.Intrinsics;

import android.os.Parcel;
import android.os.Parcelable;

import app.config.CoinSpec;
import app.config.PaymentInfo;


/**
 * Result of a coin charge; productName is the coin pack's sn, copied at construction.
 */
public final class ChargeCoinsResult implements Parcelable, PaymentResultSource {
    public static final Parcelable.Creator CREATOR = new Creator();
    public final CoinSpec coinSpec;
    public final PaymentInfo paymentInfo;
    public final String productName;

    public static final class Creator implements Parcelable.Creator {
        @Override
        public final Object createFromParcel(Parcel parcel) {
            Intrinsics.checkNotNullParameter(parcel, "in");
            // Reads in the order written, coinSpec then paymentInfo; a null read makes the
            // constructor's not-null check throw.
            return new ChargeCoinsResult((CoinSpec) parcel.readParcelable(ChargeCoinsResult.class.getClassLoader()), (PaymentInfo) parcel.readParcelable(ChargeCoinsResult.class.getClassLoader()));
        }

        @Override
        public final Object[] newArray(int i) {
            return new ChargeCoinsResult[i];
        }
    }

    public ChargeCoinsResult(CoinSpec coinSpec2, PaymentInfo paymentInfo2) {
        Intrinsics.checkNotNullParameter(coinSpec2, "coinSpec");
        Intrinsics.checkNotNullParameter(paymentInfo2, "paymentInfo");
        this.coinSpec = coinSpec2;
        this.paymentInfo = paymentInfo2;
        // Because productName is rebuilt here, it survives a parcel round trip without being
        // written.
        this.productName = coinSpec2.sn;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof ChargeCoinsResult) {
                ChargeCoinsResult chargeCoinsResult = (ChargeCoinsResult) obj;
                // productName is left out of the comparison because it always follows from
                // coinSpec.
                if (Intrinsics.areEqual(this.coinSpec, chargeCoinsResult.coinSpec) && Intrinsics.areEqual(this.paymentInfo, chargeCoinsResult.paymentInfo)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override // app.payment.PaymentResultSource
    public PaymentInfo getPaymentInfo() {
        return this.paymentInfo;
    }

    @Override // app.payment.PaymentResultSource
    public String getOrderSn() {
        return this.productName;
    }

    @Override
    public int hashCode() {
        CoinSpec coinSpec2 = this.coinSpec;
        int i = 0;
        // Computes hash(coinSpec)*31 + hash(paymentInfo); the null branches give 0, though the
        // constructor never lets either field be null.
        int hashCode = (coinSpec2 != null ? coinSpec2.hashCode() : 0) * 31;
        PaymentInfo paymentInfo2 = this.paymentInfo;
        if (paymentInfo2 != null) {
            i = paymentInfo2.hashCode();
        }
        return hashCode + i;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("ChargeCoinsResult(coinSpec=");
        sb.append(this.coinSpec);
        sb.append(", paymentInfo=");
        sb.append(this.paymentInfo);
        sb.append(")");
        return sb.toString();
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        Intrinsics.checkNotNullParameter(parcel, "parcel");
        // The order must match createFromParcel, and the flags in i pass through to each nested
        // write.
        parcel.writeParcelable(this.coinSpec, i);
        parcel.writeParcelable(this.paymentInfo, i);
    }
}
