/*
 * Holds one boolean that Gson reads from JSON and that is carried across Android components as a
 * Parcel. The no-argument constructor defaults it to false.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public final class StrategyInfo implements Parcelable {
    public static final Parcelable.Creator<StrategyInfo> CREATOR = new Creator();
    @SerializedName("pop_recommend_user")
    public final boolean popRecommendUser;

    /**
     * Gson uses a no-argument constructor when one exists, so a reply that lacks the key leaves
     * the flag false.
     */
    public StrategyInfo() {
        this(false);
    }

    public StrategyInfo(boolean popRecommendUser) {
        this.popRecommendUser = popRecommendUser;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object o) {
        if (this != o) {
            if (o instanceof StrategyInfo) {
                StrategyInfo other = (StrategyInfo) o;
                if (popRecommendUser == other.popRecommendUser) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        int popRecommendUser = this.popRecommendUser ? 1 : 0;
        // Returns 1 for true and 0 for false. This matches equals, which compares only this flag.
        return popRecommendUser != 0 ? 1 : popRecommendUser;
    }

    @Override
    public String toString() {
        return new StringBuilder("StrategyInfo(recommendPop=").append(popRecommendUser).append(")").toString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The flag is written as int 1 or 0, and the Creator maps any nonzero int back to true.
        dest.writeInt(popRecommendUser ? 1 : 0);
    }

    public static final class Creator implements Parcelable.Creator {
        @Override
        public Object createFromParcel(Parcel in) {
            return new StrategyInfo(in.readInt() != 0);
        }

        @Override
        public Object[] newArray(int size) {
            return new StrategyInfo[size];
        }
    }
}
