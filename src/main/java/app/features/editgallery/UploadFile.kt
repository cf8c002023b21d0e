package app.features.editgallery

import android.content.Context
import app.account.AccountEntity
import app.common.error.Either
import app.common.util.withSid
import app.model.ProfileApi
import app.model.UploadFileResp
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.asRequestBody
import java.io.File

/** Where images are uploaded, relative to the API host. */
private const val UPLOAD_URL = "upload/image"

/**
 * Uploads the image file at path as a multipart form (the session id and the file) and returns
 * the path the server stored it under. sessionId, when given, is sent in place of the signed-in
 * session's.
 */
@Suppress("UNUSED_PARAMETER")
suspend fun uploadFile(context: Context, path: String, sessionId: String?): Either<AccountEntity, UploadFileResp?> =
    withSid { sid ->
        val file = File(path)
        val body = MultipartBody.Builder().setType(MultipartBody.FORM)
            .addFormDataPart("sid", sessionId ?: sid)
            .addFormDataPart("file", file.name, file.asRequestBody("image/*".toMediaType()))
            .build()
        ProfileApi.getProfileApi().postUrl(UPLOAD_URL, body)
    }
