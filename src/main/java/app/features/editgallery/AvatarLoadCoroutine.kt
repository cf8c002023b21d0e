/*
 * Shows the avatar in the fragment's edit image, uploads it, and sends any returned path to the
 * profile API as the new avatar. It returns at once if the fragment's view or image is gone.
 * Failures show toasts. Success toasts and sets the fragment's modified flag.
 */
package app.features.editgallery

import android.content.Context
import android.widget.ImageView
import app.common.ui.dpToPx
import app.common.ui.showToast
import app.common.util.withSid
import app.model.ProfileApi
import app.model.UploadFileResp
import app.ui.ids.ViewIds
import com.blankj.utilcode.util.ToastUtils
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.cupidwell.R

class AvatarLoadCoroutine(
    private val fragment: EditProfileFragment,
    private val avatarUrl: String
) {
    suspend fun Context.invoke() {
        // The fragment's view may already be gone
        if (fragment.view?.findViewById<ImageView>(ViewIds.editImage) == null) {
            return
        }

        // Glide shows the preview with 4 dp rounded corners before the upload starts, so it stays
        // even if the upload later fails.
        Glide.with(fragment.requireView().findViewById<ImageView>(ViewIds.editImage))
            .load(avatarUrl)
            .transform(CenterCrop(), RoundedCorners(4.dpToPx()))
            .into(fragment.requireView().findViewById<ImageView>(ViewIds.editImage))
        val result = uploadFile(this, avatarUrl, null)

        if (result.isLeft()) {
            ToastUtils.showShort(R.string.upload_image_failed)
            return
        }
        val resp: UploadFileResp? = result.rightValue()
        // A null response or path ends here with no toast and no avatar change.
        resp?.path?.let { path ->
            val uploadResult = withSid { userId: String ->
                ProfileApi.profileApi().modifyAvatar(
                    userId,
                    avatarPath = path
                )
            }
            uploadResult.ifLeft(AvatarUploadLogBlock)
            uploadResult.ifRight {
                showToast("Avatar is updated")
                fragment.modified = true
            }
        }
    }
}
