package app.payment;

import android.os.Parcel;
import android.os.Parcelable;

import app.config.CoinSpec;
import app.config.PaymentInfo;

import l0.t.c.j;

/**
 * Result of a coin charge; productName is copied from coinSpec at construction.
 */
public final class ChargeCoinsResult implements Parcelable, PaymentResultSource {
    public static final Parcelable.Creator CREATOR = new Creator();
    public final CoinSpec coinSpec;
    public final PaymentInfo paymentInfo;
    public final String productName;

    public static final class Creator implements Parcelable.Creator {
        @Override
        public final Object createFromParcel(Parcel parcel) {
            j.f(parcel, "in");
            return new ChargeCoinsResult((CoinSpec) parcel.readParcelable(ChargeCoinsResult.class.getClassLoader()), (PaymentInfo) parcel.readParcelable(ChargeCoinsResult.class.getClassLoader()));
        }

        @Override
        public final Object[] newArray(int i) {
            return new ChargeCoinsResult[i];
        }
    }

    public ChargeCoinsResult(CoinSpec coinSpec2, PaymentInfo paymentInfo2) {
        j.f(coinSpec2, "coinSpec");
        j.f(paymentInfo2, "paymentInfo");
        this.coinSpec = coinSpec2;
        this.paymentInfo = paymentInfo2;
        this.productName = coinSpec2.productName;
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
                if (j.a(this.coinSpec, chargeCoinsResult.coinSpec) && j.a(this.paymentInfo, chargeCoinsResult.paymentInfo)) {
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
        j.f(parcel, "parcel");
        parcel.writeParcelable(this.coinSpec, i);
        parcel.writeParcelable(this.paymentInfo, i);
    }
}
