package app.media

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.provider.MediaStore
import androidx.fragment.app.FragmentActivity
import java.io.File
import java.io.IOException

/** Gets a picture from the camera or the system image picker as a local file. */
object PermissionHelper {
    /** The request code the image pickers start with. */
    const val REQUEST_PICK_IMAGE = 1001
    const val REQUEST_CAMERA = 1002

    /** Starts the camera app; its picture comes back to the activity with REQUEST_CAMERA. */
    fun openCamera(activity: FragmentActivity) {
        activity.startActivityForResult(Intent(MediaStore.ACTION_IMAGE_CAPTURE), REQUEST_CAMERA)
    }

    /**
     * Copies a picked or taken picture into the cache and hands its path to onSuccess. Other
     * request codes and cancelled results are ignored; a picture that cannot be read goes to
     * onError.
     */
    suspend fun handleImagePickResult(
        context: Context,
        requestCode: Int,
        resultCode: Int,
        data: Intent?,
        onError: (Exception) -> Unit,
        onSuccess: suspend (String) -> Unit
    ) {
        if (resultCode != Activity.RESULT_OK || (requestCode != REQUEST_PICK_IMAGE && requestCode != REQUEST_CAMERA)) return
        val file = File(context.cacheDir, "picked_${System.currentTimeMillis()}.jpg")
        try {
            if (requestCode == REQUEST_CAMERA) {
                val bitmap = data?.extras?.get("data") as? Bitmap ?: throw IOException("No picture was taken")
                file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.JPEG, 90, it) }
            } else {
                val uri = data?.data ?: throw IOException("No image was picked")
                val input = context.contentResolver.openInputStream(uri) ?: throw IOException("Cannot read $uri")
                input.use { source -> file.outputStream().use { source.copyTo(it) } }
            }
        } catch (e: Exception) {
            onError(e)
            return
        }
        onSuccess(file.absolutePath)
    }
}
