/*
 * Uploads a voice recording to the given url as a multipart form, packaged as a suspend function
 * that receives a token. The "__data" part carries JSON with a "sid" entry, encoded by DataCodec,
 * and the "file" part carries the file labelled audio/wav. The result of postUrl is returned to
 * the caller as is.
 */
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

class UploadVoiceContinuation(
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

        val fileName = FileUtil.getFileName(filePath)
        val httpCodeFile = File(filePath)
            .let {
                // The file is labelled audio/wav whatever its real format, and it is read from
                // disk only when the request is written.
                it.asRequestBody("audio/wav".toMediaType())
            }

        val formBody = MultipartBody.Builder()
            .setType(MultipartBody.FORM)
            .addFormDataPart("__data", baseParams)
            .addFormDataPart("file", fileName, httpCodeFile)
            .build()


        return ProfileApi.getProfileApi().postUrl(url, formBody)
    }
}
