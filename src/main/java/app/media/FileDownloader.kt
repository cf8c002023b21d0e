/*
 * Downloads a URL through a streaming Retrofit call and writes the response body to the given file
 * path. If fetching the body fails, the result is a Failure that carries the error message in an
 * AccountEntity. Coroutine cancellation is rethrown instead. An I/O error while writing still
 * returns Success, but with a null file. The Retrofit API is created once, after waiting for the
 * shared client to report that it is ready.
 */
package app.media

import android.util.Log
import app.common.error.Either
import app.common.error.Failure
import app.common.error.Success
import app.account.AccountEntity
import app.network.ApiResult
import com.blankj.utilcode.util.FileUtils
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.delay
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.await
import retrofit2.http.GET
import retrofit2.http.Streaming
import retrofit2.http.Url
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream

object FileDownloader {

    suspend fun download(url: String, name: String): Either<AccountEntity, File?> {
        val body: ResponseBody = try {
            val api = FontDownloadApi.default()
            api.downloadFont(url).await()
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            return Failure(AccountEntity(e.localizedMessage))
        }
        val file = File(name)
        // make sure the parent directory exists
        FileUtils.createOrExistsDir(FileUtils.getFileByPath(file.parent))

        var input: InputStream? = null
        var output: OutputStream? = null
        // an I/O error while writing yields a null file
        val result: File? = try {
            val data = ByteArray(8192)
            // Used only in the progress log; OkHttp reports -1 when the length is unknown.
            val contentLength = body.contentLength()
            var total: Long = 0
            var count: Int
            input = body.byteStream()
            output = FileOutputStream(file)

            while (true) {
                count = input.read(data)
                // read returns -1 at end of stream; a short read is written using only count
                // bytes, e.g. 300 of the 8192.
                if (count == -1) {
                    break
                }
                total += count
                output.write(data, 0, count)
                Log.v("FileDownloader", "file download: $total of $contentLength")
            }
            output.flush()
            file
        } catch (e: IOException) {
            null
        } finally {
            // Close errors are ignored so they cannot replace the result already computed.
            try {
                input?.close()
            } catch (ignored: Exception) {
            }
            try {
                output?.close()
            } catch (ignored: Exception) {
            }
        }
        return Success(result)
    }

    interface FontDownloadApi {

        /**
         * Streaming lets the body be read incrementally rather than being buffered fully in
         * memory.
         */
        @Streaming
        @GET
        fun downloadFont(@Url url: String): Call<ResponseBody>

        companion object {
            lateinit var DEFAULT: FontDownloadApi

            suspend fun default(): FontDownloadApi {
                if (!::DEFAULT.isInitialized) {
                    val apiClient = ApiResult
                    // wait until the API client is ready
                    while (!apiClient.isReady()) {
                        // Suspends between checks instead of blocking the thread.
                        delay(50)
                    }
                    DEFAULT = apiClient.retrofit.create(FontDownloadApi::class.java)
                }
                return DEFAULT
            }
        }
    }
}
