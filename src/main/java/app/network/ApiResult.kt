package app.network

import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

/**
 * The shared Retrofit client. It is not ready until init is given the API host; the service
 * getters poll isReady() before they create their service from retrofit.
 */
object ApiResult {
    @Volatile
    private var client: Retrofit? = null

    fun isReady() = client != null

    val retrofit: Retrofit
        get() = client ?: throw IllegalStateException("ApiResult is not ready")

    fun retrofit(): Retrofit = retrofit

    /** The host of the app's web pages (terms, privacy, about): the API host, without the last slash. */
    val contentHost: String
        get() = retrofit.baseUrl().toString().trimEnd('/')

    fun init(apiHost: String) {
        client = Retrofit.Builder().baseUrl(apiHost)
            .addConverterFactory(GsonConverterFactory.create()).build()
    }
}
