/*
 * Immutable response holding a user's detailed profile, photo list, like and friend counts, props,
 * binding flags, activity status, strategy and registration-step fields, filled by Gson from the
 * annotated JSON keys. writeToParcel lays the fields out in declaration order. Nested objects go
 * through their own writeToParcel, and the photo list becomes a flag-count-elements block.
 * CurrentUserInfoRichRespCreator reads the fields back in exactly that order. equals and hashCode
 * cover all twelve fields, so adding or reordering a field means changing the constructor, equals,
 * hashCode, toString, writer and creator together.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;

public final class CurrentUserInfoRichResp implements Parcelable {
    public static final Parcelable.Creator<CurrentUserInfoRichResp> CREATOR = new CurrentUserInfoRichRespCreator();

    @SerializedName("user_info")
    public final UserInfoRich userInfo;
    @SerializedName("photo_list")
    public final List<Photo> photoList;
    @SerializedName("like_num")
    public final int likeNum;
    @SerializedName("like_me_num")
    public final int likeMeNum;
    @SerializedName("friend_num")
    public final int friendNum;
    @SerializedName("props")
    public final UserProps props;
    @SerializedName("is_bind_phone")
    public final boolean isBindPhone;
    @SerializedName("is_bind_facebook")
    public final boolean isBindFacebook;
    @SerializedName("active_status")
    public final int activeStatus;
    @SerializedName("strategy")
    public final StrategyInfo strategy;
    @SerializedName("register_step_type")
    public final String registerStepType;
    @SerializedName("register_step_status")
    public final int registerStepStatus;

    /**
     * Takes every field by position, and there is no no-arg form, so the twelve arguments must
     * stay in this order to match the creator's call.
     */
    public CurrentUserInfoRichResp(UserInfoRich userInfo, List<Photo> photoList, int likeNum, int likeMeNum, int friendNum, UserProps props, boolean isBindPhone, boolean isBindFacebook, int activeStatus, StrategyInfo strategy, String registerStepType, int registerStepStatus) {
        this.userInfo = userInfo;
        this.photoList = photoList;
        this.likeNum = likeNum;
        this.likeMeNum = likeMeNum;
        this.friendNum = friendNum;
        this.props = props;
        this.isBindPhone = isBindPhone;
        this.isBindFacebook = isBindFacebook;
        this.activeStatus = activeStatus;
        this.strategy = strategy;
        this.registerStepType = registerStepType;
        this.registerStepStatus = registerStepStatus;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object other) {
        if (this != other) {
            return other instanceof CurrentUserInfoRichResp && Objects.equals(this.userInfo, ((CurrentUserInfoRichResp)other).userInfo) && Objects.equals(this.photoList, ((CurrentUserInfoRichResp)other).photoList) && this.likeNum == ((CurrentUserInfoRichResp)other).likeNum && this.likeMeNum == ((CurrentUserInfoRichResp)other).likeMeNum && this.friendNum == ((CurrentUserInfoRichResp)other).friendNum && Objects.equals(this.props, ((CurrentUserInfoRichResp)other).props) && this.isBindPhone == ((CurrentUserInfoRichResp)other).isBindPhone && this.isBindFacebook == ((CurrentUserInfoRichResp)other).isBindFacebook && this.activeStatus == ((CurrentUserInfoRichResp)other).activeStatus && Objects.equals(this.strategy, ((CurrentUserInfoRichResp)other).strategy) && Objects.equals(this.registerStepType, ((CurrentUserInfoRichResp)other).registerStepType) && this.registerStepStatus == ((CurrentUserInfoRichResp)other).registerStepStatus;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // A standard 31-multiplier fold over all fields in declaration order, with null references
        // counted as 0 and booleans as 1 or 0. For example, with every reference null, both flags
        // false and all ints 0, the result is 0. Setting only registerStepStatus to 3 gives 3,
        // because it is added last with no further multiply.
        int result = (this.userInfo != null ? this.userInfo.hashCode() : 0) * 31;
        List photos = this.photoList;
        result = (result + (photos != null ? photos.hashCode() : 0)) * 31;
        // The three counts enter one after another: the running total is multiplied by 31 before
        // each next count is added.
        result = (((result + this.likeNum) * 31 + this.likeMeNum) * 31 + this.friendNum) * 31;
        UserProps userProps = this.props;
        result = (result + (userProps != null ? userProps.hashCode() : 0)) * 31;
        byte flag = this.isBindPhone ? (byte)1 : 0;
        result = (result + flag) * 31;
        flag = this.isBindFacebook ? (byte)1 : 0;
        result = ((result + flag) * 31 + this.activeStatus) * 31;
        StrategyInfo strategyInfo = this.strategy;
        result = (result + (strategyInfo != null ? strategyInfo.hashCode() : 0)) * 31;
        String stepType = this.registerStepType;
        return (result + (stepType != null ? stepType.hashCode() : 0)) * 31 + this.registerStepStatus;
    }

    public String toString() {
        return "CurrentUserInfoRichResp(userInfo=" + this.userInfo + ", photoList=" + this.photoList + ", likeNum=" + this.likeNum + ", likeMeNum=" + this.likeMeNum + ", friendNum=" + this.friendNum + ", props=" + this.props + ", isBindPhone=" + this.isBindPhone + ", isBindFacebook=" + this.isBindFacebook + ", activeStatus=" + this.activeStatus + ", strategy=" + this.strategy + ", registerStepType=" + this.registerStepType + ", registerStepStatus=" + this.registerStepStatus + ")";
    }

    public void writeToParcel(Parcel parcel, int flags) {
        // userInfo, props and strategy are written with no presence flag, so the creator reads
        // each of them unconditionally at the matching position.
        this.userInfo.writeToParcel(parcel, 0);
        List list = this.photoList;
        Iterator iterator;
        // A null photoList writes a single 0; otherwise it writes 1, the size, then each Photo.
        // Three photos, for example, give 1, 3 and three Photo records.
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

        parcel.writeInt(this.likeNum);
        parcel.writeInt(this.likeMeNum);
        parcel.writeInt(this.friendNum);
        this.props.writeToParcel(parcel, 0);
        // Booleans travel as the ints 1 or 0; the creator turns any non-zero value back into true.
        parcel.writeInt(this.isBindPhone ? 1 : 0);
        parcel.writeInt(this.isBindFacebook ? 1 : 0);
        parcel.writeInt(this.activeStatus);
        this.strategy.writeToParcel(parcel, 0);
        parcel.writeString(this.registerStepType);
        parcel.writeInt(this.registerStepStatus);
    }

    public static final class CurrentUserInfoRichRespCreator implements Creator {
        public Object createFromParcel(Parcel in) {
            // Each read must line up with the writer's sequence; reading a field early or late
            // would shift every later value.
            UserInfoRich userInfo = (UserInfoRich)UserInfoRich.CREATOR.createFromParcel(in);
            ArrayList<Photo> photoList;
            // A 0 flag restores null rather than an empty list, so a null photoList stays null
            // after a round trip.
            if(in.readInt() != 0) {
                int size = in.readInt();
                ArrayList<Photo> photos = new ArrayList<>(size);

                while(size != 0) {
                    photos.add(Photo.CREATOR.createFromParcel(in));
                    --size;
                }

                photoList = photos;
            } else {
                photoList = null;
            }

            int likeNum = in.readInt();
            int likeMeNum = in.readInt();
            int friendNum = in.readInt();
            UserProps props = (UserProps)UserProps.CREATOR.createFromParcel(in);
            boolean isBindPhone = in.readInt() != 0;
            boolean isBindFacebook = in.readInt() != 0;
            int activeStatus = in.readInt();
            StrategyInfo strategy = (StrategyInfo)StrategyInfo.CREATOR.createFromParcel(in);
            String registerStepType = in.readString();
            // The last readInt is evaluated as the final constructor argument, after
            // registerStepType, matching the writer's last int.
            return new CurrentUserInfoRichResp(userInfo, photoList, likeNum, likeMeNum, friendNum, props, isBindPhone, isBindFacebook, activeStatus, strategy, registerStepType, in.readInt());
        }

        public Object[] newArray(int size) {
            return new CurrentUserInfoRichResp[size];
        }
    }
}
