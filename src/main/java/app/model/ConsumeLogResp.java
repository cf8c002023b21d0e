/*
 * Wraps the JSON list key as a list of ConsumeLog entries. writeToParcel stores it as a presence
 * flag, a count, then each entry's own fields. The creator reads that sequence back into an
 * ArrayList, rebuilding each entry through ConsumeLog.CREATOR, so equality and hash depend only on
 * the list contents.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

public final class ConsumeLogResp implements Parcelable {
    public static final Parcelable.Creator<ConsumeLogResp> CREATOR = new ConsumeLogRespCreator();

    @SerializedName("list")
    public final List<ConsumeLog> history;

    /**
     * The no-arg form leaves history null, which writeToParcel encodes as the single int 0.
     */
    public ConsumeLogResp() {
        this.history = null;
    }

    public ConsumeLogResp(List<ConsumeLog> history) {
        this.history = history;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object other) {
        if (this != other) {
            return other instanceof ConsumeLogResp && Objects.equals(this.history, ((ConsumeLogResp)other).history);
        }
        return true;
    }

    @Override
    public int hashCode() {
        List list = this.history;
        return list != null ? list.hashCode() : 0;
    }

    public String toString() {
        return "ConsumeLogResp(history=" + this.history + ")";
    }

    public void writeToParcel(Parcel parcel, int flags) {
        List list = this.history;
        Iterator iterator;
        // The leading 1 or 0 keeps a null list apart from an empty one: null writes [0], an empty
        // list writes [1, 0], and two entries write [1, 2] followed by each entry's four strings.
        if (list != null) {
            parcel.writeInt(1);
            parcel.writeInt(list.size());
            iterator = list.iterator();

            while(iterator.hasNext()) {
                ConsumeLog log = (ConsumeLog)iterator.next();
                log.writeToParcel(parcel, 0);
            }
        } else {
            parcel.writeInt(0);
        }

    }

    public static final class ConsumeLogRespCreator implements Creator {
        public Object createFromParcel(Parcel in) {
            ArrayList<ConsumeLog> history;
            // Mirrors the writer: a 0 flag yields null; otherwise the count sizes the ArrayList
            // and the loop pulls exactly that many entries.
            if(in.readInt() != 0) {
                int size = in.readInt();
                ArrayList<ConsumeLog> logs = new ArrayList<>(size);

                while(size != 0) {
                    logs.add(ConsumeLog.CREATOR.createFromParcel(in));
                    --size;
                }

                history = logs;
            } else {
                history = null;
            }

            return new ConsumeLogResp(history);
        }

        public Object[] newArray(int size) {
            return new ConsumeLogResp[size];
        }
    }
}
