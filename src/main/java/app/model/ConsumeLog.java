/*
 * Immutable record of one consume-log entry with four string fields, filled by Gson from the
 * annotated JSON keys and passed between Android components as a Parcelable. writeToParcel and
 * ConsumeLogCreator must agree on the field order: content, coin, type, time. equals, hashCode and
 * toString all cover the same four fields, so two entries are equal only when every field matches,
 * nulls included.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.Objects;

public final class ConsumeLog implements Parcelable {
    public static final Parcelable.Creator<ConsumeLog> CREATOR = new ConsumeLogCreator();

    @SerializedName("content")
    public final String content;
    @SerializedName("coin")
    public final String coin;
    @SerializedName("type")
    public final String type;
    @SerializedName("time")
    public final String time;

    /**
     * Leaves every field null; Gson can construct through it and then set the annotated fields
     * from JSON.
     */
    public ConsumeLog() {
        this.content = null;
        this.coin = null;
        this.type = null;
        this.time = null;
    }

    public ConsumeLog(String content, String coin, String type, String time) {
        this.content = content;
        this.coin = coin;
        this.type = type;
        this.time = time;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object other) {
        if (this != other) {
            return other instanceof ConsumeLog && Objects.equals(this.content, ((ConsumeLog)other).content) && Objects.equals(this.coin, ((ConsumeLog)other).coin) && Objects.equals(this.type, ((ConsumeLog)other).type) && Objects.equals(this.time, ((ConsumeLog)other).time);
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Folds the fields with the usual multiplier 31, using 0 for null; an entry whose four
        // fields are all null hashes to 0.
        int result = (this.content != null ? this.content.hashCode() : 0) * 31;
        String value = this.coin;
        result = (result + (value != null ? value.hashCode() : 0)) * 31;
        value = this.type;
        result = (result + (value != null ? value.hashCode() : 0)) * 31;
        value = this.time;
        return result + (value != null ? value.hashCode() : 0);
    }

    public String toString() {
        return "ConsumeLog(content=" + this.content + ", coin=" + this.coin + ", type=" + this.type + ", time=" + this.time + ")";
    }

    public void writeToParcel(Parcel parcel, int flags) {
        // Null strings survive the round trip because Parcel.writeString records null and
        // readString returns it.
        parcel.writeString(this.content);
        parcel.writeString(this.coin);
        parcel.writeString(this.type);
        parcel.writeString(this.time);
    }

    public static final class ConsumeLogCreator implements Creator {
        public Object createFromParcel(Parcel in) {
            // Java evaluates arguments left to right, so the four reads land in content, coin,
            // type and time, the same order writeToParcel used.
            return new ConsumeLog(in.readString(), in.readString(), in.readString(), in.readString());
        }

        public Object[] newArray(int size) {
            return new ConsumeLog[size];
        }
    }
}
