/*
 * Holds a user record that Gson fills from the annotated keys, using the defaults for missing
 * ones. It is parcelled by hand, so writeToParcel and CREATOR.createFromParcel must keep the same
 * order of values. The six booleans travel as one array whose positions are mapped back to
 * constructor parameters, and the extra map is written with its size in front.
 */
package app.model

import android.os.Parcel
import android.os.Parcelable
import com.google.gson.annotations.SerializedName

/** A user as lists, chats and the detail page show it. Java callers read the fields directly. */
data class UserInfo(
    @JvmField @SerializedName("user_id") val userId: Long = 0,
    @JvmField @SerializedName("nickname") val nickname: String? = null,
    @JvmField @SerializedName("avatar_url") val avatarUrl: String? = null,
    @JvmField @SerializedName("sex") val sex: Int = 0,
    @JvmField @SerializedName("age") val age: Int = 0,
    @JvmField @SerializedName("is_like") val isLike: Boolean = false,
    @JvmField @SerializedName("is_vip") val isVip: Boolean = false,
    @JvmField @SerializedName("is_friend") val isFriend: Boolean = false,
    @JvmField @SerializedName("is_say_hi") val isSayHi: Boolean = false,
    @JvmField @SerializedName("is_contact") val isContact: Boolean = false,
    @JvmField @SerializedName("say_hi_status") val sayHiStatus: Int = 0,
    @JvmField @SerializedName("height") val height: String? = null,
    @JvmField @SerializedName("distance") val distance: String? = null,
    @JvmField @SerializedName("online") val isOnline: Boolean = false,
    @JvmField @SerializedName("more_info") val extra: Map<String, String>? = null,
) : Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeLong(userId)
        parcel.writeString(nickname)
        parcel.writeString(avatarUrl)
        parcel.writeInt(sex)
        parcel.writeInt(age)
        // Array positions: 0 isLike, 1 isVip, 2 isFriend, 3 isSayHi, 4 isContact, 5 isOnline.
        // isOnline sits last here although the constructor takes it after distance.
        parcel.writeBooleanArray(booleanArrayOf(isLike, isVip, isFriend, isSayHi, isContact, isOnline))
        parcel.writeInt(sayHiStatus)
        parcel.writeString(height)
        parcel.writeString(distance)
        // -1 stands for a null map, otherwise the size and then key, value pairs
        parcel.writeInt(extra?.size ?: -1)
        // Each entry writes its key and then its value, so a map of 2 entries writes size 2
        // followed by four strings.
        extra?.forEach { (key, value) -> parcel.writeString(key); parcel.writeString(value) }
    }

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<UserInfo> {
            override fun createFromParcel(parcel: Parcel): UserInfo {
                val userId = parcel.readLong()
                val nickname = parcel.readString()
                val avatarUrl = parcel.readString()
                val sex = parcel.readInt()
                val age = parcel.readInt()
                // The array must have the written length of 6 for readBooleanArray to fill it.
                val flags = BooleanArray(6).also { parcel.readBooleanArray(it) }
                val sayHiStatus = parcel.readInt()
                val height = parcel.readString()
                val distance = parcel.readString()
                val size = parcel.readInt()
                // A size of -1 restores null and 0 gives an empty map; for size 2, the range 1..2
                // reads two key, value pairs.
                val extra = if (size < 0) null else
                    (1..size).associate { parcel.readString()!! to parcel.readString()!! }
                // flags[5] is isOnline, passed after distance to follow the constructor's
                // parameter order.
                return UserInfo(userId, nickname, avatarUrl, sex, age, flags[0], flags[1], flags[2],
                    flags[3], flags[4], sayHiStatus, height, distance, flags[5], extra)
            }

            override fun newArray(size: Int) = arrayOfNulls<UserInfo>(size)
        }
    }
}
