/*
 * Immutable response that combines a user's detailed profile with two photo lists and a gift list,
 * mapped from JSON by Gson. writeToParcel emits the profile, then each list as a presence flag, a
 * count and its elements. UserInfoRichRespCreator reads the same four blocks in the same order
 * into ArrayLists. photoList and albumList share the Photo format, so swapping their blocks on
 * only one side would silently exchange their contents. equals and hashCode cover all four fields.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

public final class UserInfoRichResp implements Parcelable {
    public static final Parcelable.Creator<UserInfoRichResp> CREATOR = new UserInfoRichRespCreator();

    @SerializedName("user_info")
    public final UserInfoRich userInfo;

    /**
     * Filled from the JSON key photo_list1, while albumList below takes photo_list2.
     */
    @SerializedName("photo_list1")
    public final List<Photo> photoList;

    @SerializedName("photo_list2")
    public final List<Photo> albumList;

    @SerializedName("gift_list")
    public final List<GiftRecord> giftList;

    public UserInfoRichResp(UserInfoRich userInfo, List<Photo> photoList, List<Photo> albumList, List<GiftRecord> giftList) {
        this.userInfo = userInfo;
        this.photoList = photoList;
        this.albumList = albumList;
        this.giftList = giftList;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object other) {
        if (this != other) {
            return other instanceof UserInfoRichResp && Objects.equals(this.userInfo, ((UserInfoRichResp)other).userInfo) && Objects.equals(this.photoList, ((UserInfoRichResp)other).photoList) && Objects.equals(this.albumList, ((UserInfoRichResp)other).albumList) && Objects.equals(this.giftList, ((UserInfoRichResp)other).giftList);
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Folds the four fields with multiplier 31 and 0 for null. With all four null the result
        // is 0, and giftList's hash is added last without being multiplied.
        int result = (this.userInfo != null ? this.userInfo.hashCode() : 0) * 31;
        List list = this.photoList;
        result = (result + (list != null ? list.hashCode() : 0)) * 31;
        list = this.albumList;
        result = (result + (list != null ? list.hashCode() : 0)) * 31;
        list = this.giftList;
        return result + (list != null ? list.hashCode() : 0);
    }

    public String toString() {
        return "UserInfoRichResp(userInfo=" + this.userInfo + ", photoList=" + this.photoList + ", albumList=" + this.albumList + ", giftList=" + this.giftList + ")";
    }

    public void writeToParcel(Parcel parcel, int flags) {
        // userInfo is written with no presence flag, so the creator always reads a UserInfoRich
        // record first.
        this.userInfo.writeToParcel(parcel, 0);
        List list = this.photoList;
        Iterator iterator;
        // Each list block is 0 when the list is null, otherwise 1, the size and the elements. An
        // empty list writes 1 then 0 and comes back empty, not null.
        if (list != null) {
            parcel.writeInt(1);
            parcel.writeInt(list.size());
            iterator = list.iterator();

            while(iterator.hasNext()) {
                Photo photo = (Photo)iterator.next();
                photo.writeToParcel(parcel, 0);
            }
        } else {
            parcel.writeInt(0);
        }

        list = this.albumList;
        if (list != null) {
            parcel.writeInt(1);
            parcel.writeInt(list.size());
            iterator = list.iterator();

            while(iterator.hasNext()) {
                Photo album = (Photo)iterator.next();
                album.writeToParcel(parcel, 0);
            }
        } else {
            parcel.writeInt(0);
        }

        list = this.giftList;
        if (list != null) {
            parcel.writeInt(1);
            parcel.writeInt(list.size());

            GiftRecord gift;
            // The update clause runs after each body, so every GiftRecord is fetched first and
            // then written; an empty list writes nothing after its size.
            for(Iterator it = list.iterator(); it.hasNext(); gift.writeToParcel(parcel, 0)) {
                gift = (GiftRecord)it.next();
            }
        } else {
            parcel.writeInt(0);
        }

    }

    public static final class UserInfoRichRespCreator implements Creator {
        public Object createFromParcel(Parcel in) {
            UserInfoRich userInfo = (UserInfoRich) UserInfoRich.CREATOR.createFromParcel(in);
            // photoList stays null unless the flag is non-zero, in which case exactly size Photo
            // records are consumed.
            ArrayList<Photo> photoList = null;
            int size;
            if(in.readInt() != 0) {
                size = in.readInt();
                photoList = new ArrayList<>(size);

                while(size != 0) {
                    photoList.add(Photo.CREATOR.createFromParcel(in));
                    --size;
                }
            }

            ArrayList<Photo> albumList = null;
            if(in.readInt() != 0) {
                size = in.readInt();
                albumList = new ArrayList<>(size);

                while(size != 0) {
                    albumList.add(Photo.CREATOR.createFromParcel(in));
                    --size;
                }
            }

            // The gift block comes last, so it must be read only after both Photo blocks have been
            // fully consumed.
            ArrayList<GiftRecord> giftList = null;
            if(in.readInt() != 0) {
                size = in.readInt();
                ArrayList<GiftRecord> gifts = new ArrayList<>(size);

                while(size != 0) {
                    gifts.add(GiftRecord.CREATOR.createFromParcel(in));
                    --size;
                }

                giftList = gifts;
            }

            return new UserInfoRichResp(userInfo, photoList, albumList, giftList);
        }

        public Object[] newArray(int size) {
            return new UserInfoRichResp[size];
        }
    }
}
