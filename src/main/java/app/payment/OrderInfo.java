/*
 * Gson-mapped order reply holding an order serial and an amount, both kept as nullable strings. It
 * can also travel between Android components as a Parcelable. Both fields are written as strings
 * and read back in the same order, and value equality covers both.
 */
package app.payment;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.Intrinsics;

import android.os.Parcel;
import android.os.Parcelable;

public final class OrderInfo implements Parcelable {
    public static final Parcelable.Creator<OrderInfo> CREATOR = new OrderInfoCreator();
    @SerializedName("order_sn")
    public final String orderSn;
    @SerializedName("amount")
    public final String amount;

    /**
     * Both fields start null, and amount stays a string, so this class does no number parsing.
     */
    public OrderInfo() {
        this.orderSn = null;
        this.amount = null;
    }

    public OrderInfo(String orderSn, String amount) {
        this.orderSn = orderSn;
        this.amount = amount;
    }

    public int describeContents() {
        return 0;
    }

    public boolean equals(Object o) {
        if (this != o) {
            if (o instanceof OrderInfo) {
                OrderInfo other = (OrderInfo)o;
                if (Intrinsics.areEqual(this.orderSn, other.orderSn) && Intrinsics.areEqual(this.amount, other.amount)) {
                    return true;
                }
            }

            return false;
        } else {
            return true;
        }
    }

    public int hashCode() {
        String value = this.orderSn;
        // The hash is hash(orderSn) * 31 + hash(amount), with null counting as 0; two null fields
        // hash to 0.
        int result = (value != null ? value.hashCode() : 0) * 31;
        value = this.amount;
        return result + (value != null ? value.hashCode() : 0);
    }

    public String toString() {
        return "OrderInfo(orderSN=" + this.orderSn + ", amount=" + this.amount + ")";
    }

    public void writeToParcel(Parcel parcel, int flags) {
        Intrinsics.checkNotNullParameter(parcel, "parcel");
        // writeString accepts null, so a missing serial or amount comes back as null after the
        // round trip.
        parcel.writeString(this.orderSn);
        parcel.writeString(this.amount);
    }

    public static final class OrderInfoCreator implements Creator {
        public OrderInfo createFromParcel(Parcel in) {
            Intrinsics.checkNotNullParameter(in, "in");
            // Java evaluates arguments left to right, so the first readString fills orderSn and
            // the second fills amount, matching the write order.
            return new OrderInfo(in.readString(), in.readString());
        }

        public OrderInfo[] newArray(int size) {
            return new OrderInfo[size];
        }
    }
}
