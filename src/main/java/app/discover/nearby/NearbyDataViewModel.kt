/*
 * Serves nearby users one at a time from two cached lists, one per distance ("near" or "far"). A
 * list is filled from a form POST to sns/nearby only when it is empty. Each served user is moved
 * to the end, so repeated calls cycle through the batch. getData reads the stored coordinates and
 * holds a mutex across the fetch and the rotation. The Retrofit service is created once, after
 * ApiResult reports ready, and UserListResp carries the response list across a Parcel.
 */
package app.discover.nearby

import android.os.Parcel
import android.os.Parcelable
import android.util.Log
import androidx.lifecycle.ViewModel
import app.common.ui.showToast
import app.common.util.addAllDistinct
import app.common.util.withSid
import app.model.UserInfo
import app.network.ApiResponse
import app.network.ApiResult
import com.google.gson.annotations.SerializedName
import kotlinx.coroutines.delay
import kotlinx.coroutines.sync.withLock
import retrofit2.Call
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.POST

class NearbyDataViewModel: ViewModel() {
    val farList = mutableListOf<UserInfo>()
    val nearList = mutableListOf<UserInfo>()
    val mutex = kotlinx.coroutines.sync.Mutex()

    var latitude: String? = null
    var longitude: String? = null

    suspend fun getData(isNear: Boolean): UserInfo? {
        // Missing coordinates are sent as empty strings; the request is still made.
        val lat = latitude ?: ""
        val lng = longitude ?: ""
        // The lock spans the network fetch, so a second caller waits and then finds the list
        // already filled instead of fetching again.
        mutex.withLock {
            return if (isNear) getNearData(lat, lng) else getFarData(lat, lng)
        }
    }

    suspend fun getFarData(latitude: String, longitude: String): UserInfo? {
        // A failed or empty response leaves the list empty, so the next call fetches again.
        if (farList.isEmpty()) {
            val get = withSid { sid ->
                NearbyApi.getDefaultApi().fetchNearby(sid, latitude, longitude, "far")
            }
            get.ifRight { wrapper ->
                wrapper?.userInfoList?.let { addAllDistinct(farList, it, UidSelector.INSTANCE) }
            }
            // On failure the Left value shows its own toast, and the list is left untouched.
            get.ifLeft { account ->
                account.showToast()
            }
        }

        if (farList.isEmpty()) {
            Log.i("NEARBY", "farList.isEmpty()")
            return null
        }

        // Rotate: the served user moves to the end of the list
        val user = farList.removeAt(0)
        farList += user
        return user
    }

    suspend fun getNearData(latitude: String, longitude: String): UserInfo? {
        if (nearList.isEmpty()) {
            val get = withSid { sid ->
                NearbyApi.getDefaultApi().fetchNearby(sid, latitude, longitude, "near")
            }
            get.ifRight { wrapper ->
                wrapper?.userInfoList?.let { addAllDistinct(nearList, it, UserIdSelector.INSTANCE) }
            }
            get.ifLeft { account ->
                account.showToast()
            }
        }

        if (nearList.isEmpty()) {
            Log.i("NEARBY", "nearList.isEmpty()")
            return null
        }

        // With [A, B, C], A is returned and the list becomes [B, C, A].
        val user = nearList.removeAt(0)
        nearList += user
        return user
    }

    interface NearbyApi {
        @POST("sns/nearby")
        @FormUrlEncoded
        fun fetchNearby(@Field("sid") sid: String, @Field("latitude") latitude: String, @Field("longitude") longitude: String, @Field("distance") distance: String): Call<ApiResponse<UserListResp>>
        companion object {
            var DEFAULT: NearbyApi? = null
            suspend fun getDefaultApi(): NearbyApi {
                return DEFAULT ?: let {
                    val value = ApiResult
                    // Polls every 50 ms and keeps suspending for as long as ApiResult is not
                    // ready.
                    while (!value.isReady()) {
                        delay(50)
                    }
                    val instance = value.retrofit.create(NearbyApi::class.java)
                    DEFAULT = instance
                    return instance
                }
            }
        }
    }

    data class UserListResp(
        @SerializedName("user_list") val userInfoList: List<UserInfo>? = null
    ): Parcelable {
        override fun describeContents(): Int = 0

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            // The layout is a 1/0 presence flag, then the size, then each item; createFromParcel
            // must read them in the same order.
            userInfoList?.run {
                parcel.writeInt(1)
                parcel.writeInt(size)
                forEach { parcel.writeParcelable(it, flags) }
            }?: parcel.writeInt(0)
        }

        companion object {
            @JvmField
            val CREATOR = UserListRespCreator()
        }

        class UserListRespCreator: Parcelable.Creator<UserListResp> {
            override fun createFromParcel(parcel: Parcel): UserListResp {
                // A zero flag yields a null list, which stays distinct from an empty one.
                val hasList = parcel.readInt() != 0
                val list = if (hasList) {
                    val size = parcel.readInt()
                    ArrayList<UserInfo>(size).apply {
                        repeat(size) {
                            add(parcel.readParcelable<UserInfo>(UserListResp::class.java.classLoader) as UserInfo)
                        }
                    }
                } else null
                return UserListResp(list)
            }

            override fun newArray(size: Int): Array<UserListResp?> = arrayOfNulls(size)
        }
    }
}
