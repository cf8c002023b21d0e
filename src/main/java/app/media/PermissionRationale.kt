/*
 * Shows a dialog explaining the camera request when PermissionUtils asks for a rationale. OK tells
 * it to request again and Cancel tells it not to.
 */
package app.media

import androidx.fragment.app.FragmentActivity
import com.blankj.utilcode.util.PermissionUtils
import com.blankj.utilcode.util.UtilsTransActivity
import com.cupidwell.R
import com.google.android.material.dialog.MaterialAlertDialogBuilder

/** Tells the user on activity why the camera is asked for before asking again. */
class PermissionRationale(private val activity: FragmentActivity) : PermissionUtils.OnRationaleListener {
    /**
     * transActivity is not used; the dialog is built on the activity given at construction.
     */
    override fun rationale(transActivity: UtilsTransActivity, shouldRequest: PermissionUtils.OnRationaleListener.ShouldRequest) {
        MaterialAlertDialogBuilder(activity)
            .setMessage(R.string.permission_camera_rationale)
            .setPositiveButton(android.R.string.ok) { _, _ -> shouldRequest.again(true) }
            .setNegativeButton(android.R.string.cancel) { _, _ -> shouldRequest.again(false) }
            .show()
    }
}
