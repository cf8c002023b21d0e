package app.model

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.android.parcel.Parcelize

/**
 * What the backend asks to be bought before an action (a "necessity"): payMode 1 VIP, 2 coins
 * (cost of them), 3 the permission sessionId (its sn) for cost coins.
 */
@Parcelize
class Contact(
    @SerializedName("pay_mode") val payMode: Int,
    @SerializedName("cost") val cost: Int,
    @SerializedName("permission_sn") val sessionId: String?,
) : Parcelable
