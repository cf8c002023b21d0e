/*
 * Sends the edited profile to the profile API. Age, weight, height, region, education and
 * occupation come from the fragment's items, the rest from constructor values. Failure goes to
 * AvatarLogBlock. Success shows a toast, then after a 500 ms delay pops the back stack with result
 * true.
 */
package app.features.editgallery

import android.content.Context
import app.common.ui.showToast
import app.common.util.withSid
import app.model.ProfileApi
import kotlinx.coroutines.delay

class SaveProfileCoroutine(
    private val fragment: EditProfileFragment,
    private val name: String,
    private val intro: String,
    private val photo: String,
    private val token: String
) {
    suspend fun Context.invoke() {
        // The Age item's value must parse as an integer, or toInt throws while the request is
        // built, before anything is sent.
        val result = withSid { userId: String ->
            ProfileApi.profileApi().modifyInfo(
                userId,
                nickname = name,
                age = fragment.getItem("Age").value.toInt(),
                weight = fragment.getItem("Weight").value,
                height = fragment.getItem("Height").value,
                region = fragment.getItem("Region").value,
                education = fragment.getItem("Education").value,
                occupation = fragment.getItem("Occupation").value,
                about = intro,
                interest = photo,
                impressions = token
            )
        }
        result.ifLeft(AvatarLogBlock)
        result.ifRight {
            showToast("Profile is updated")
            fragment.runOnUI {
                delay(500)
                fragment.navigator()?.popBackStackWithResult(true)
            }
        }
    }
}
