package app.features.editgallery

import android.content.Context
import android.widget.ImageView
import app.model.ProfileApi
import app.model.UploadFileResp
import app.ui.ids.ViewIds
import com.cupidwell.R
import h0.c.a.b.c
import h0.c.a.b.n
import h0.d.a.p.x.c.a0
import h0.j.a.e.i0.i

class AvatarLoadCoroutine(
    private val fragment: EditProfileFragment,
    private val avatarUrl: String
) {
    suspend fun Context.invoke() {
        // The fragment's view may already be gone
        if (fragment.view?.findViewById<ImageView>(ViewIds.editImage) == null) {
            return
        }

        // There is no suspension point since the check above, so requireView cannot throw here.
        i.x3(fragment.requireView().findViewById(ViewIds.editImage))
            .u(avatarUrl)
            .Y(h0.d.a.p.x.c.i(), a0(c.a(4.toFloat())))
            .N(fragment.requireView().findViewById<ImageView>(ViewIds.editImage))
        val result = i.u3(this, avatarUrl, null)

        // The image is already shown locally, but on failure the profile is left unchanged.
        if (result.isLeft()) {
            n.a(R.string.upload_image_failed, 0)
            return
        }
        val resp: UploadFileResp? = result.orNull()
        // A response without a path skips the update silently, with no message.
        resp?.path?.let { path ->
            val uploadResult = i.E { userId: String ->
                ProfileApi.profileApi().modifyAvatar(
                    userId,
                    photo = path
                )
            }
            uploadResult.ifLeft(AvatarUploadLogBlock)
            uploadResult.ifRight {
                n.c("Avatar is updated")
                // The modified flag is set only after the server accepts the new avatar.
                fragment.modified = true
            }
        }
    }
}
