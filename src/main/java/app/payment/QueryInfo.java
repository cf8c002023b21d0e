/*
 * Holds an order query reply: order sn, amount string and an int status. Gson's SerializedName
 * maps these from the JSON keys order_sn, amount and status, and the object can be passed as a
 * Parcelable. writeToParcel and Creator keep the order orderSn, amount, status, and equality and
 * hash cover all three.
 */
package app.payment;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.Intrinsics;

import android.os.Parcel;
import android.os.Parcelable;



public final class QueryInfo implements Parcelable {
    public static final Parcelable.Creator<QueryInfo> CREATOR = new Creator();
    @SerializedName("amount")
    public final String amount;
    @SerializedName("order_sn")
    public final String orderSn;
    @SerializedName("status")
    public final int status;

    public static final class Creator implements Parcelable.Creator {
        @Override
        public final Object createFromParcel(Parcel parcel) {
            Intrinsics.checkNotNullParameter(parcel, "in");
            // Reads in write order, which is also the constructor's argument order: orderSn,
            // amount, status.
            return new QueryInfo(parcel.readString(), parcel.readString(), parcel.readInt());
        }

        @Override
        public final Object[] newArray(int i) {
            return new QueryInfo[i];
        }
    }

    /**
     * Gives null strings and status 0, which stay as they are for keys that are absent when Gson
     * fills the object through this constructor.
     */
    public QueryInfo() {
        this(null, null, 0);
    }

    public QueryInfo(String str, String str2, int i) {
        this.orderSn = str;
        this.amount = str2;
        this.status = i;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof QueryInfo) {
                QueryInfo queryInfo = (QueryInfo) obj;
                if (Intrinsics.areEqual(this.orderSn, queryInfo.orderSn) && Intrinsics.areEqual(this.amount, queryInfo.amount)) {
                    if (this.status == queryInfo.status) {
                        return true;
                    }
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        String str = this.orderSn;
        int i = 0;
        int hashCode = (str != null ? str.hashCode() : 0) * 31;
        String str2 = this.amount;
        if (str2 != null) {
            i = str2.hashCode();
        }
        // Computes (hash(orderSn)*31 + hash(amount))*31 + status; for example, both strings null
        // with status 1 gives 1.
        return ((hashCode + i) * 31) + this.status;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        sb.append("QueryInfo(orderSN=");
        sb.append(this.orderSn);
        sb.append(", amount=");
        sb.append(this.amount);
        sb.append(", status=");
        sb.append(this.status);
        sb.append(")");
        return sb.toString();
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        Intrinsics.checkNotNullParameter(parcel, "parcel");
        // The order must match createFromParcel: orderSn, amount, then status.
        parcel.writeString(this.orderSn);
        parcel.writeString(this.amount);
        parcel.writeInt(this.status);
    }
}
