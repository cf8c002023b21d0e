/*
 * Holds a detailed user profile mapped from JSON by Gson and passes it between Android components
 * as a Parcelable. It covers identity, relationship flags, descriptive strings, verification
 * flags, voice greeting data, nested lists, a settings object and a string map. writeToParcel
 * writes every field in declaration order, and the nested creator reads them back in exactly that
 * order and passes them to the all-fields constructor. Booleans travel as ints, strings use
 * Parcel's null-aware string encoding, and the two typed lists, the settings object and the map
 * each carry a 1 or 0 presence flag. equals and hashCode cover every field, while toString prints
 * only a subset.
 */
package app.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class UserInfoRich implements Parcelable {
    public static final Parcelable.Creator<UserInfoRich> CREATOR = new UserInfoRichCreator();

    @SerializedName("user_id")
    public final long userId;
    @SerializedName("nickname")
    public final String nickname;
    @SerializedName("avatar_url")
    public final String avatarUrl;
    /**
     * Numeric code; only the value 2 makes isFemale return true.
     */
    @SerializedName("sex")
    public final int sex;
    @SerializedName("age")
    public final int age;

    @SerializedName("is_like")
    public final boolean isLike;
    @SerializedName("is_vip")
    public final boolean isVip;
    @SerializedName("is_friend")
    public final boolean isFriend;
    @SerializedName("is_say_hi")
    public final boolean isSayHi;
    @SerializedName("is_contact")
    public final boolean isContact;
    @SerializedName("say_hi_status")
    public final int sayHiStatus;
    @SerializedName("online")
    public final boolean online;

    /**
     * distance, weight and height are strings, not numbers, so they are compared, hashed and
     * parceled as text.
     */
    @SerializedName("distance")
    public final String distance;
    @SerializedName("weight")
    public final String weight;
    @SerializedName("height")
    public final String height;
    @SerializedName("facebook")
    public final String facebook;
    @SerializedName("phone")
    public final String phone;
    @SerializedName("whatsapp")
    public final String whatsapp;

    @SerializedName("region")
    public final String region;
    @SerializedName("education")
    public final String education;
    @SerializedName("occupation")
    public final String occupation;
    @SerializedName("about")
    public final String about;
    /**
     * interests and impressions are each stored as one comma-separated string; getInterestList and
     * getImpressionList split them on demand.
     */
    @SerializedName("interests")
    public final String interests;
    @SerializedName("impressions")
    public final String impressions;

    @SerializedName("is_human")
    public final boolean isHuman;
    @SerializedName("slogan")
    public final String slogan;
    @SerializedName("job")
    public final String job;

    @SerializedName("is_human_auth")
    public final boolean isHumanAuth;
    @SerializedName("is_name_auth")
    public final boolean isNameAuth;
    @SerializedName("is_mobile_auth")
    public final boolean isMobileAuth;
    @SerializedName("is_alipay_auth")
    public final boolean isAlipayAuth;
    @SerializedName("is_ban")
    public final boolean isBan;

    @SerializedName("voice_slogan_url")
    public final String voiceSloganUrl;
    @SerializedName("voice_slogan_time")
    public final int voiceSloganTime;

    /**
     * Elements of both typed lists are Parcelable and are written and rebuilt through their own
     * writeToParcel and CREATOR.
     */
    @SerializedName("love_answer_list")
    public final List<EmotionalQAInDetail> loveAnswerList;
    @SerializedName("interest_list")
    public final List<InterestItem> interestList;
    /**
     * Parceled with writeStringList, which encodes null itself, so unlike the two typed lists
     * above it needs no separate presence flag.
     */
    @SerializedName("tag_list")
    public final List<String> tagList;

    @SerializedName("settings")
    public final UserSetting settings;
    /**
     * Parceled as a flag, a size and then alternating key and value strings. The creator rebuilds
     * it as a LinkedHashMap in the writer's iteration order.
     */
    @SerializedName("more_info")
    public final Map<String, String> moreInfo;

    /**
     * Takes every field in declaration order, and the creator calls it positionally. A reordering
     * here that keeps the types matching, such as swapping two adjacent Strings or booleans, would
     * still compile but silently swap the values.
     */
    public UserInfoRich(final long userId, final String nickname, final String avatarUrl, final int sex, final int age,
                        final boolean isLike, final boolean isVip, final boolean isFriend,
                        final boolean isSayHi, final boolean isContact, final int sayHiStatus, final boolean online,
                        final String distance, final String weight, final String height, final String facebook, final String phone, final String whatsapp,
                        final String region, final String education, final String occupation, final String about, final String interests, final String impressions,
                        final boolean isHuman, final String slogan, final String job,
                        final boolean isHumanAuth, final boolean isNameAuth, final boolean isMobileAuth, final boolean isAlipayAuth, final boolean isBan,
                        final String voiceSloganUrl, final int voiceSloganTime,
                        final List<EmotionalQAInDetail> loveAnswerList, final List<InterestItem> interestList, final List<String> tagList,
                        final UserSetting settings, final Map<String, String> moreInfo) {
        this.userId = userId;
        this.nickname = nickname;
        this.avatarUrl = avatarUrl;
        this.sex = sex;
        this.age = age;

        this.isLike = isLike;
        this.isVip = isVip;
        this.isFriend = isFriend;
        this.isSayHi = isSayHi;
        this.isContact = isContact;
        this.sayHiStatus = sayHiStatus;
        this.online = online;

        this.distance = distance;
        this.weight = weight;
        this.height = height;
        this.facebook = facebook;
        this.phone = phone;
        this.whatsapp = whatsapp;

        this.region = region;
        this.education = education;
        this.occupation = occupation;
        this.about = about;
        this.interests = interests;
        this.impressions = impressions;

        this.isHuman = isHuman;
        this.slogan = slogan;
        this.job = job;

        this.isHumanAuth = isHumanAuth;
        this.isNameAuth = isNameAuth;
        this.isMobileAuth = isMobileAuth;
        this.isAlipayAuth = isAlipayAuth;
        this.isBan = isBan;
        
        this.voiceSloganUrl = voiceSloganUrl;
        this.voiceSloganTime = voiceSloganTime;

        this.loveAnswerList = loveAnswerList;
        this.interestList = interestList;
        this.tagList = tagList;

        this.settings = settings;
        this.moreInfo = moreInfo;
    }

    public final boolean isFemale() {
        // Any other code, including 0 or 1, gives false.
        return this.sex == 2;
    }

    // Splits the comma-separated impressions; null or empty gives an empty list
    public final List<String> getImpressionList() {
        // Kotlin split with limit 0 keeps every piece and does not trim. So "a, b,,c" yields ["a",
        // " b", "", "c"], and a trailing comma adds a final empty string.
        return impressions != null ? (impressions.length() == 0 ? CollectionsKt.emptyList() : StringsKt.split(impressions, new String[]{","}, false, 0)) : CollectionsKt.emptyList();
    }

    // Splits the comma-separated interests; null or empty gives an empty list
    public final List<String> getInterestList() {
        // Same rules as getImpressionList; for example, a lone "," gives two empty strings.
        return interests != null ? (interests.length() == 0 ? CollectionsKt.emptyList() : StringsKt.split(interests, new String[]{","}, false, 0)) : CollectionsKt.emptyList();
    }

    @Override
    public String toString() {
        // Prints only identity, a few flags and the descriptive strings. The contact strings,
        // verification flags, lists, settings and moreInfo are left out, and interests and
        // impressions are labeled interest and meetGirlsFor. As a result, two unequal objects can
        // print the same text.
        return "UserInfoRich(userId=" + this.userId + ", nickname='" + this.nickname + "', avatarUrl='" + this.avatarUrl + "',"
                + " sex=" + this.sex + ", age=" + this.age + ", isLike=" + this.isLike + ", isSayHi=" + this.isSayHi + ", online=" + this.online
                + ", weight=" + this.weight + ", height=" + this.height + ", region=" + this.region + ", education=" + this.education + ", occupation=" + this.occupation
                + ", about=" + this.about + ", interest=" + this.interests + ", meetGirlsFor=" + this.impressions + ")";
    }

    @Override
    public int describeContents() {
        // Returns 0, reporting no special content bits for this parcel.
        return 0;
    }

    @Override
    public boolean equals(Object other) {
        if (this != other) {
            // Any object that is not a UserInfoRich, including null, skips the whole comparison
            // and reaches the final false.
            if (other instanceof UserInfoRich) {
                UserInfoRich userInfoRich = (UserInfoRich) other;
                // Fields are compared in declaration order. The first mismatch falls through every
                // nested block to the false at the end, so the nesting only sets the order of the
                // checks.
                if (this.userId == userInfoRich.userId && Intrinsics.areEqual(this.nickname, userInfoRich.nickname)
                        && Intrinsics.areEqual(this.avatarUrl, userInfoRich.avatarUrl) && this.sex == userInfoRich.sex
                        && this.age == userInfoRich.age) {

                    if (this.isLike == userInfoRich.isLike) {
                        if (this.isVip == userInfoRich.isVip) {
                            if (this.isFriend == userInfoRich.isFriend) {
                                if (this.isSayHi == userInfoRich.isSayHi) {
                                    if (this.isContact == userInfoRich.isContact) {

                                        // Intrinsics.areEqual treats two nulls as equal and a null
                                        // against a non-null as unequal, so nullable strings
                                        // compare without throwing.
                                        if (this.sayHiStatus == userInfoRich.sayHiStatus
                                                && this.online == userInfoRich.online
                                                && Intrinsics.areEqual(this.distance, userInfoRich.distance)
                                                && Intrinsics.areEqual(this.weight, userInfoRich.weight) && Intrinsics.areEqual(this.height, userInfoRich.height)
                                                && Intrinsics.areEqual(this.facebook, userInfoRich.facebook) && Intrinsics.areEqual(this.phone, userInfoRich.phone) && Intrinsics.areEqual(this.whatsapp, userInfoRich.whatsapp)) {

                                            if (Intrinsics.areEqual(this.region, userInfoRich.region) && Intrinsics.areEqual(this.education, userInfoRich.education)
                                                    && Intrinsics.areEqual(this.occupation, userInfoRich.occupation) && Intrinsics.areEqual(this.about, userInfoRich.about)
                                                    && Intrinsics.areEqual(this.interests, userInfoRich.interests) && Intrinsics
                                                    .areEqual(this.impressions, userInfoRich.impressions)) {

                                                if (this.isHuman == userInfoRich.isHuman
                                                        && Intrinsics.areEqual(this.slogan, userInfoRich.slogan)
                                                        && Intrinsics.areEqual(this.job, userInfoRich.job)) {

                                                    if (this.isHumanAuth == userInfoRich.isHumanAuth) {
                                                        if (this.isNameAuth == userInfoRich.isNameAuth) {
                                                            if (this.isMobileAuth == userInfoRich.isMobileAuth) {
                                                                if (this.isAlipayAuth == userInfoRich.isAlipayAuth) {
                                                                    if (this.isBan == userInfoRich.isBan && Intrinsics
                                                                            .areEqual(this.voiceSloganUrl, userInfoRich.voiceSloganUrl)) {

                                                                        // Lists are compared element by element in order.
                                                                        // moreInfo uses Map equality, which ignores
                                                                        // iteration order, so the same entries in a
                                                                        // different order still count as equal.
                                                                        if (this.voiceSloganTime == userInfoRich.voiceSloganTime
                                                                                && Intrinsics
                                                                                .areEqual(this.loveAnswerList, userInfoRich.loveAnswerList)
                                                                                && Intrinsics
                                                                                .areEqual(this.interestList, userInfoRich.interestList)
                                                                                && Intrinsics
                                                                                .areEqual(this.tagList, userInfoRich.tagList)
                                                                                && Intrinsics
                                                                                .areEqual(this.settings, userInfoRich.settings)
                                                                                && Intrinsics
                                                                                .areEqual(this.moreInfo, userInfoRich.moreInfo)) {
                                                                            return true;
                                                                        }
                                                                    }

                                                                }
                                                            }
                                                        }
                                                    }

                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                return false;
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        // Long.hashCode folds the high 32 bits into the low 32 by XOR. So userId 4294967296 (1 <<
        // 32) hashes to 1, the same as userId 1.
        int result = Long.hashCode(this.userId);

        // Each step multiplies by 31 and adds the next field, in the same order that equals checks
        // them. Int overflow wraps silently, so the result stays deterministic.
        result *= 31;
        String str = this.nickname;
        // A null string adds 0, in step with equals treating two nulls as equal.
        result += (str != null ? str.hashCode() : 0);
        result *= 31;

        String str2 = this.avatarUrl;
        result += (str2 != null ? str2.hashCode() : 0);

        result *= 31;
        result += this.sex;
        result *= 31;
        result += this.age;
        result *= 31;

        // Booleans add 1 or 0 rather than Boolean.hashCode's 1231 or 1237; equal objects still get
        // equal hashes.
        result += this.isLike ? 1 : 0;
        result *= 31;
        result += this.isVip ? 1 : 0;
        result *= 31;
        result += this.isFriend ? 1 : 0;
        result *= 31;
        result += this.isSayHi ? 1 : 0;
        result *= 31;
        result += this.isContact ? 1 : 0;
        result *= 31;
        result += this.sayHiStatus;
        result *= 31;
        result += this.online ? 1 : 0;
        result *= 31;

        String str3 = this.distance;
        result += (str3 != null ? str3.hashCode() : 0);
        result *= 31;

        String str4 = this.weight;
        result += (str4 != null ? str4.hashCode() : 0);
        result *= 31;

        String str5 = this.height;
        result += (str5 != null ? str5.hashCode() : 0);
        result *= 31;

        String str6 = this.facebook;
        result += (str6 != null ? str6.hashCode() : 0);
        result *= 31;

        String str7 = this.phone;
        result += (str7 != null ? str7.hashCode() : 0);
        result *= 31;

        String str8 = this.whatsapp;
        result += (str8 != null ? str8.hashCode() : 0);
        result *= 31;

        String str9 = this.region;
        result += (str9 != null ? str9.hashCode() : 0);
        result *= 31;

        String str10 = this.education;
        result += (str10 != null ? str10.hashCode() : 0);
        result *= 31;

        String str11 = this.occupation;
        result += (str11 != null ? str11.hashCode() : 0);
        result *= 31;

        String str12 = this.about;
        result += (str12 != null ? str12.hashCode() : 0);
        result *= 31;

        String str13 = this.interests;
        result += (str13 != null ? str13.hashCode() : 0);
        result *= 31;

        String str14 = this.impressions;
        result += (str14 != null ? str14.hashCode() : 0);
        result *= 31;
        result += (this.isHuman ? 1 : 0);
        result *= 31;

        String str15 = this.slogan;
        result += (str15 != null ? str15.hashCode() : 0);
        result *= 31;

        String str16 = this.job;
        result += (str16 != null ? str16.hashCode() : 0);
        result *= 31;
        result += (this.isHumanAuth ? 1 : 0);
        result *= 31;
        result += (this.isNameAuth ? 1 : 0);
        result *= 31;
        result += (this.isMobileAuth ? 1 : 0);
        result *= 31;
        result += (this.isAlipayAuth ? 1 : 0);
        result *= 31;
        result += (this.isBan ? 1 : 0);
        result *= 31;

        String str17 = this.voiceSloganUrl;
        result += (str17 != null ? str17.hashCode() : 0);
        result *= 31;
        result += this.voiceSloganTime;
        result *= 31;

        List<EmotionalQAInDetail> list = this.loveAnswerList;
        result += (list != null ? list.hashCode() : 0);
        result *= 31;

        List<InterestItem> list2 = this.interestList;
        result += (list2 != null ? list2.hashCode() : 0);
        result *= 31;

        List<String> list3 = this.tagList;
        result += (list3 != null ? list3.hashCode() : 0);
        result *= 31;

        UserSetting userSetting = this.settings;
        result += (userSetting != null ? userSetting.hashCode() : 0);
        result *= 31;

        Map<String, String> map = this.moreInfo;
        // Map.hashCode sums the entry hashes, so it does not depend on iteration order, in step
        // with Map equality.
        result += (map != null ? map.hashCode() : 0);

        return result;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // The write order here is the parcel format. The creator below reads the same sequence, so
        // any field added, removed or moved needs the matching change there, or every later read
        // is shifted.
        parcel.writeLong(this.userId);
        // writeString accepts null and readString returns null for it, so nullable strings need no
        // presence flag.
        parcel.writeString(this.nickname);
        parcel.writeString(this.avatarUrl);
        parcel.writeInt(this.sex);
        parcel.writeInt(this.age);

        // Booleans are written as the ints 1 or 0, and the creator accepts any non-zero value as
        // true.
        parcel.writeInt(this.isLike ? 1 : 0);
        parcel.writeInt(this.isVip ? 1 : 0);
        parcel.writeInt(this.isFriend ? 1 : 0);
        parcel.writeInt(this.isSayHi ? 1 : 0);
        parcel.writeInt(this.isContact ? 1 : 0);
        parcel.writeInt(this.sayHiStatus);
        parcel.writeInt(this.online ? 1 : 0);

        parcel.writeString(this.distance);
        parcel.writeString(this.weight);
        parcel.writeString(this.height);
        parcel.writeString(this.facebook);
        parcel.writeString(this.phone);
        parcel.writeString(this.whatsapp);

        parcel.writeString(this.region);
        parcel.writeString(this.education);
        parcel.writeString(this.occupation);
        parcel.writeString(this.about);
        parcel.writeString(this.interests);
        parcel.writeString(this.impressions);

        parcel.writeInt(this.isHuman ? 1 : 0);
        parcel.writeString(this.slogan);
        parcel.writeString(this.job);

        parcel.writeInt(this.isHumanAuth ? 1 : 0);
        parcel.writeInt(this.isNameAuth ? 1 : 0);
        parcel.writeInt(this.isMobileAuth ? 1 : 0);
        parcel.writeInt(this.isAlipayAuth ? 1 : 0);
        parcel.writeInt(this.isBan ? 1 : 0);

        parcel.writeString(this.voiceSloganUrl);
        parcel.writeInt(this.voiceSloganTime);

        List<EmotionalQAInDetail> list = this.loveAnswerList;
        if (list != null) {
            // Flag 1 is followed by the size and then each element's own writeToParcel output, and
            // the creator reads the size first to know how many elements to rebuild. Flag 0 alone
            // stands for a null list, which is distinct from an empty list written as 1 then 0.
            parcel.writeInt(1);
            parcel.writeInt(list.size());
            Iterator<EmotionalQAInDetail> emotionalQAInDetailIterator = list.iterator();
            while (emotionalQAInDetailIterator.hasNext()) {
                emotionalQAInDetailIterator.next().writeToParcel(parcel, 0);
            }
        } else {
            parcel.writeInt(0);
        }

        // Same flag, size and elements layout as loveAnswerList.
        List<InterestItem> list2 = this.interestList;
        if (list2 != null) {
            parcel.writeInt(1);
            parcel.writeInt(list2.size());
            Iterator<InterestItem> interestItemIterator = list2.iterator();
            while (interestItemIterator.hasNext()) {
                interestItemIterator.next().writeToParcel(parcel, 0);
            }
        } else {
            parcel.writeInt(0);
        }

        // A null tagList round-trips as null through createStringArrayList.
        parcel.writeStringList(this.tagList);
        if (this.settings != null) {
            // Flag 1 comes before the settings object's own fields; flag 0 stands for null with
            // nothing after it.
            parcel.writeInt(1);
            this.settings.writeToParcel(parcel, 0);
        } else {
            parcel.writeInt(0);
        }

        Map<String, String> map = this.moreInfo;
        if (map != null) {
            parcel.writeInt(1);
            parcel.writeInt(map.size());
            // Key and value alternate for each entry, in entrySet iteration order, which the
            // creator's LinkedHashMap preserves.
            for (Map.Entry<String, String> entry : map.entrySet()) {
                parcel.writeString(entry.getKey());
                parcel.writeString(entry.getValue());
            }
        } else {
            parcel.writeInt(0);
        }
    }

    public static final class UserInfoRichCreator implements Creator {
        @Override
        public Object createFromParcel(Parcel in) {
            // Reads mirror writeToParcel field by field; a type or order mismatch here would
            // misread every value that follows.
            long userId = in.readLong();
            String nickname = in.readString();
            String avatarUrl = in.readString();
            int sex = in.readInt();
            int age = in.readInt();
            boolean isLike = in.readInt() != 0;
            boolean isVip = in.readInt() != 0;
            boolean isFriend = in.readInt() != 0;
            boolean isSayHi = in.readInt() != 0;
            boolean isContact = in.readInt() != 0;
            int sayHiStatus = in.readInt();
            boolean online = in.readInt() != 0;
            String distance = in.readString();
            String weight = in.readString();
            String height = in.readString();
            String facebook = in.readString();
            String phone = in.readString();
            String whatsapp = in.readString();
            String region = in.readString();
            String education = in.readString();
            String occupation = in.readString();
            String about = in.readString();
            String interests = in.readString();
            String impressions = in.readString();
            boolean isHuman = in.readInt() != 0;
            String slogan = in.readString();
            String job = in.readString();
            boolean isHumanAuth = in.readInt() != 0;
            boolean isNameAuth = in.readInt() != 0;
            boolean isMobileAuth = in.readInt() != 0;
            boolean isAlipayAuth = in.readInt() != 0;
            boolean isBan = in.readInt() != 0;
            String voiceSloganUrl = in.readString();
            int voiceSloganTime = in.readInt();
            ArrayList<EmotionalQAInDetail> loveAnswerList;
            // The count always comes from size() on the writing side, so it is never negative for
            // a parcel produced by writeToParcel, and the ArrayList is presized to it.
            if (in.readInt() != 0) {
                int count = in.readInt();
                loveAnswerList = new ArrayList<>(count);
                while (count != 0) {
                    loveAnswerList.add(EmotionalQAInDetail.CREATOR.createFromParcel(in));
                    count--;
                }
            } else {
                loveAnswerList = null;
            }
            ArrayList<InterestItem> interestList;
            if (in.readInt() != 0) {
                int count = in.readInt();
                interestList = new ArrayList<>(count);
                // Same loop as above written as a for; each iteration consumes one InterestItem
                // from the parcel.
                for (; count != 0; count--) {
                    interestList.add(InterestItem.CREATOR.createFromParcel(in));
                }
            } else {
                interestList = null;
            }
            // Returns null when writeStringList was given null, otherwise a new ArrayList of the
            // strings.
            ArrayList<String> tagList = in.createStringArrayList();
            // Reads the flag, and only if it is non-zero lets UserSetting's creator consume its
            // fields.
            UserSetting settings = in.readInt() != 0 ? UserSetting.CREATOR.createFromParcel(in) : null;
            LinkedHashMap<String, String> moreInfo;
            if (in.readInt() != 0) {
                int count = in.readInt();
                moreInfo = new LinkedHashMap<>(count);
                while (count != 0) {
                    // Java evaluates arguments left to right, so the first readString is the key
                    // and the second the value, matching the write order. The keys came from a
                    // Map, so they do not collide here.
                    moreInfo.put(in.readString(), in.readString());
                    count--;
                }
            } else {
                moreInfo = null;
            }
            // Arguments follow the constructor's declaration order. The restored lists are
            // ArrayList and the map is a LinkedHashMap whatever types were written, and they still
            // compare equal under List and Map equality.
            return new UserInfoRich(userId, nickname, avatarUrl, sex, age,
                    isLike, isVip, isFriend, isSayHi, isContact,
                    sayHiStatus, online,
                    distance, weight, height, facebook, phone, whatsapp,
                    region, education, occupation, about, interests, impressions,
                    isHuman, slogan, job,
                    isHumanAuth, isNameAuth, isMobileAuth, isAlipayAuth, isBan,
                    voiceSloganUrl, voiceSloganTime,
                    loveAnswerList, interestList, tagList, settings, moreInfo);
        }

        @Override
        public Object[] newArray(int size) {
            // Supplies typed arrays for Parcel's array reading, as the Parcelable.Creator contract
            // requires.
            return new UserInfoRich[size];
        }
    }
}
