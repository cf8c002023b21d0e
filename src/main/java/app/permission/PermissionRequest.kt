package app.permission

import android.content.Context
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment

/**
 * Asks a fragment's user for [permissions]: [onGrant] runs once all are granted, [onInsufficient]
 * when one is refused. The fragment hands its permission results to [onRequestPermissionsResult].
 */
class PermissionRequest @JvmOverloads constructor(
    private val fragment: Fragment,
    private val context: Context,
    /** Why the permissions are needed. */
    val rationale: String,
    private val permissions: List<String>,
    private val onGrant: () -> Unit,
    private val onInsufficient: () -> Unit,
    private val requestCode: Int = REQUEST_CODE
) {
    /** Runs [onGrant] when all are granted already, else asks for the missing ones. */
    fun request() {
        val missing = permissions.filter { ContextCompat.checkSelfPermission(context, it) != PackageManager.PERMISSION_GRANTED }
        if (missing.isEmpty()) onGrant() else fragment.requestPermissions(missing.toTypedArray(), requestCode)
    }

    fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        if (requestCode != this.requestCode) return
        if (grantResults.isNotEmpty() && grantResults.all { it == PackageManager.PERMISSION_GRANTED }) onGrant() else onInsufficient()
    }

    companion object {
        const val REQUEST_CODE = 10003
    }
}
