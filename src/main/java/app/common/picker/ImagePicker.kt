package app.common.picker

import android.content.Intent
import android.content.Context
import app.media.PermissionHelper

object ImagePicker {
    /**
     * The picture picked for the image chooser's request (1001) comes back (with the screen's [context]): it is
     * copied to the cache and its path goes to [onPicked]; a picture that cannot be read goes to
     * [onError]. Other requests and a cancelled pick are ignored.
     */
    suspend fun handleResult(
        context: Context,
        requestCode: Int,
        resultCode: Int,
        data: Intent?,
        onError: (Exception) -> Unit,
        onPicked: (String) -> Unit
    ) = PermissionHelper.handleImagePickResult(context, requestCode, resultCode, data, onError) { onPicked(it) }
}
