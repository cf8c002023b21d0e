package app.call.ui

import android.content.Context
import app.common.util.FileUtil
import app.crypto.DataCodec
import app.model.ProfileApi
import app.util.JsonHelper
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import java.io.File

class UploadImageContinuation(
    val context: Context,
    val sessionId: String?,
    val filePath: String,
    val url: String
) :
    suspend (String) -> Any? {


    override suspend fun invoke(thisToken: String): Any? {
        // "sid" falls back to the token handed in when no session id is given
        val baseParams = DataCodec.encode(
            context,
            JsonHelper.serializer().toJson(mapOf(Pair("sid", sessionId ?: thisToken)))
        )

        // This name becomes the filename of the "file" form part.
        val fileName = FileUtil.getFileName(filePath)
        val httpCodeFile = File(filePath)
            .let {
                // The body is backed by the file on disk and read when the request is written, so
                // the file must still exist at that point.
                it.asRequestBody("image/*".toMediaType())
            }

        val formBody = MultipartBody.Builder()
            .setType(MultipartBody.FORM)
            .addFormDataPart("__data", baseParams)
            .addFormDataPart("file", fileName, httpCodeFile)
            .build()

        return ProfileApi.getProfileApi().postUrl(
            url,
            formBody
        )
    }
}
