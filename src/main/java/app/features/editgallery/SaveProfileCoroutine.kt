package app.features.editgallery

import android.content.Context
import app.model.ProfileApi
import h0.c.a.b.n
import h0.j.a.e.i0.i

class SaveProfileCoroutine(
    private val fragment: EditProfileFragment,
    private val name: String,
    private val intro: String,
    private val photo: String,
    private val token: String
) {
    suspend fun Context.invoke() {
        val result = i.E { userId: String ->
            ProfileApi.profileApi().modifyInfo(
                userId,
                name = name,
                age = fragment.findItem("Age").value.toInt(),
                weight = fragment.getItem("Weight").value,
                height = fragment.getItem("Height").value,
                region = fragment.getItem("Region").value,
                education = fragment.getItem("Education").value,
                country = fragment.getItem("Region").value,
                intro = intro,
                photo = photo,
                token = token
            )
        }
        // Failures are handed to the same logger that the avatar code uses, under the "saveAvatar"
        // tag.
        result.ifLeft(AvatarLogBlock)
        result.ifRight {
            n.c("Profile is updated")
            fragment.launchWithContext {
                i.O0(500)
                // With no navigator nothing is popped; otherwise true is returned to the previous
                // screen.
                fragment.navigator()?.popBackStackWithResult(true)
            }
        }
    }
}
