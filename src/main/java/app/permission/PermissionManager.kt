package app.permission

import android.Manifest
import android.app.AlertDialog
import android.content.Context
import android.location.Location
import android.util.Log
import app.common.location.LocationHelper
import com.blankj.utilcode.util.PermissionUtils
import com.blankj.utilcode.util.UtilsTransActivity
import java.util.concurrent.locks.ReentrantLock

/** Permission requests take the lock, so only one asks the user at a time. */
object PermissionManager {
    val lock = ReentrantLock()

    /**
     * Asks for the location permission (explaining it with reason when asked again; a required
     * request offers no cancel) and hands over the newest last known location, else the next
     * fix; null when refused or none can be had.
     */
    fun requestLocation(
        context: Context,
        reason: String,
        required: Boolean = false,
        cancelable: Boolean = true,
        onResult: (Location?) -> Unit
    ) {
        PermissionUtils.permission(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
            .rationale(PermissionRationale(cancelable, required, reason))
            .callback(object : PermissionUtils.SimpleCallback {
                override fun onGranted() = LocationHelper.fetchLocation(context, onResult)

                override fun onDenied() = onResult(null)
            }).request()
    }
}

/**
 * Explains why a permission is asked before asking again: the user's OK asks, cancel gives up.
 * A required request offers no cancel.
 */
class PermissionRationale(
    private val cancelable: Boolean,
    private val required: Boolean,
    private val message: String,
) : PermissionUtils.OnRationaleListener {

    override fun rationale(activity: UtilsTransActivity, shouldRequest: PermissionUtils.OnRationaleListener.ShouldRequest) {
        val builder = AlertDialog.Builder(activity).setMessage(message).setCancelable(cancelable)
            .setPositiveButton(android.R.string.ok) { _, _ -> shouldRequest.again(true) }
            .setOnCancelListener { shouldRequest.again(false) }
        if (!required) builder.setNegativeButton(android.R.string.cancel) { _, _ -> shouldRequest.again(false) }
        builder.show()
    }
}

/** Logs the user's answer; the features that need the permission check it themselves. */
class PermissionListener : PermissionUtils.SimpleCallback {
    override fun onGranted() {
        Log.i("PERMISSION", "granted")
    }

    override fun onDenied() {
        Log.i("PERMISSION", "denied")
    }
}
