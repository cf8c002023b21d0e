package app.media

import com.blankj.utilcode.util.PermissionUtils
import com.blankj.utilcode.util.ToastUtils
import com.cupidwell.R

/** Answer to the camera permission request: once granted the next tap opens the camera. */
object PermissionCallback : PermissionUtils.SimpleCallback {
    override fun onGranted() {}

    override fun onDenied() {
        ToastUtils.showShort(R.string.permission_camera_denied)
    }
}
