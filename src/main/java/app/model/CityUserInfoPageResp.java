/*
 * Carries one page of user entries for a city, with the page number, page size and an advertising
 * list, as mapped from JSON by Gson, and passes them between Android components as a Parcelable.
 * writeToParcel writes the user list, page, limit, city and advertising list in that fixed order,
 * and the nested creator reads them back in the same order. Each list is preceded by a 1 or 0 flag
 * so that null survives the round trip. equals and hashCode cover all five fields, treating null
 * as a value.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;

import app.ads.model.Advertising;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class CityUserInfoPageResp implements Parcelable {
    public static final Parcelable.Creator<CityUserInfoPageResp> CREATOR = new CityUserInfoPageRespCreator();

    @SerializedName("user_list")
    public final List<UserInfo> userList;

    @SerializedName("page")
    public final int page;

    @SerializedName("limit")
    public final int limit;

    @SerializedName("city")
    public final String city;

    @SerializedName("advertising")
    public final List<Advertising> advertising;

    public CityUserInfoPageResp(final List<UserInfo> userList, final int page, final int limit, final String city, final List<Advertising> advertising) {
        this.userList = userList;
        this.page = page;
        this.limit = limit;
        this.city = city;
        this.advertising = advertising;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object other) {
        if (this != other) {
            if (other instanceof CityUserInfoPageResp) {
                CityUserInfoPageResp cityUserInfoPageResp = (CityUserInfoPageResp) other;
                if (Intrinsics.areEqual(this.userList, cityUserInfoPageResp.userList)) {
                    if (this.page == cityUserInfoPageResp.page) {
                        if (this.limit == cityUserInfoPageResp.limit && Intrinsics.areEqual(this.city, cityUserInfoPageResp.city) && Intrinsics
                                .areEqual(this.advertising, cityUserInfoPageResp.advertising)) {
                            return true;
                        }
                    }

                }
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        List<UserInfo> list = this.userList;
        // This uses the usual multiply-by-31 chain, with null counting as 0. For example, a null
        // userList with page 2 and limit 20 gives ((2*31)+20)*31 = 2542 here. With a null city and
        // null advertising, the result is 2542*31 = 78802.
        int i = (((((list != null ? list.hashCode() : 0) * 31) + this.page) * 31) + this.limit) * 31;
        String str = this.city;
        int i2 = (i + (str != null ? str.hashCode() : 0)) * 31;
        List<Advertising> list2 = this.advertising;
        return i2 + (list2 != null ? list2.hashCode() : 0);
    }

    @Override
    public String toString() {
        // The advertising list is labeled "ads" in this text even though the field is named
        // advertising.
        return "CityUserInfoPageResp(userList=" + this.userList + ", page=" + this.page + ", limit=" + this.limit + ", city=" + this.city
                + ", ads=" + this.advertising + ")";
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        List<UserInfo> list = this.userList;
        if (list != null) {
            parcel.writeInt(1);
            parcel.writeInt(list.size());
            for (UserInfo userInfo : list) {
                userInfo.writeToParcel(parcel, 0);
            }
        } else {
            parcel.writeInt(0);
        }
        // page, limit and city sit between the two list blocks, and the creator depends on exactly
        // this position.
        parcel.writeInt(this.page);
        parcel.writeInt(this.limit);
        parcel.writeString(this.city);

        List<Advertising> list2 = this.advertising;
        if (list2 != null) {
            parcel.writeInt(1);
            parcel.writeInt(list2.size());
            for (Advertising advertising : list2) {
                advertising.writeToParcel(parcel, 0);
            }
            return;
        }
        // Flag 0 marks a null advertising list, and no count follows it.
        parcel.writeInt(0);
    }

    public static final class CityUserInfoPageRespCreator implements Creator {
        @Override
        public Object createFromParcel(Parcel in) {
            int count;
            // Starts as null so that a 0 flag for the advertising list leaves it null without an
            // else branch.
            List<Advertising> advertising = null;
            List<UserInfo> userList;
            if (in.readInt() != 0) {
                // A non-zero flag means a count and that many UserInfo records follow. The count
                // comes from list.size() on the writing side, so an empty list reads back as an
                // empty ArrayList rather than null.
                count = in.readInt();
                userList = new ArrayList<>(count);
                while (count != 0) {
                    userList.add(UserInfo.CREATOR.createFromParcel(in));
                    count--;
                }
            } else {
                userList = null;
            }

            // These three reads must stay between the two list blocks to match writeToParcel, or
            // every later value is misread.
            int page = in.readInt();
            int limit = in.readInt();
            String city = in.readString();

            if (in.readInt() != 0) {
                count = in.readInt();
                advertising = new ArrayList<>(count);
                while (count != 0) {
                    advertising.add(Advertising.CREATOR.createFromParcel(in));
                    count--;
                }
            }
            return new CityUserInfoPageResp(userList, page, limit, city, advertising);
        }

        @Override
        public Object[] newArray(int size) {
            return new CityUserInfoPageResp[size];
        }
    }
}
