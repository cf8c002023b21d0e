// Stand-in, not part of the app: the REST backend the app's retrofit services call, over HTTP on
// localhost. It takes the form-encoded POSTs of app/model/LoginApi.kt, ProfileApi.kt and
// app/config/ApiConfig.kt (multipart uploads too) and answers in the app's envelope {code, msg, data} (code 1 = ok);
// devices, accounts, sessions and SMS codes live in the shared StandinState.
package standin

import com.google.gson.Gson
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.util.UUID

/** An answer with an error code; the app shows msg. */
class Refused(val code: Int, message: String) : Exception(message)

/** One endpoint: the form fields in, the envelope's data out. */
typealias Route = (Map<String, String>) -> Any?

class Backend(private val state: StandinState, private val imPort: Int = 0, port: Int = 0) : AutoCloseable {

    private val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0)
    private val gson = Gson()

    /** The address the app is pointed at (its apiHost setting). */
    val url: String get() = "http://127.0.0.1:${server.address.port}/"

    private val routes: Map<String, Route> = mapOf<String, Route>(
        "config/init" to { _ ->
            mapOf(
                "tcp_host" to "127.0.0.1", "tcp_port" to imPort,
                "upgrade_info" to mapOf("market_url" to state.config.marketUrl, "web_url" to state.config.webUrl),
                "user_config" to mapOf("gender_type" to state.config.genderType),
                "shop" to state.shop, "permissions" to state.permissions, "official" to state.shop["user"]
            )
        },
        "user/register_device" to { form ->
            val device = StandinState.Device(form.getValue("device_id"), state.nextId(), UUID.randomUUID().toString())
            state.devices[device.authCode] = device
            mapOf("user_id" to device.userId, "auth_code" to device.authCode, "country_code" to form["country"], "is_create" to true)
        },
        "user/register_quick" to { form ->
            val device = device(form)
            val account = state.accounts.getOrPut(device.userId) {
                StandinState.Account(device.userId, nickname = "Guest${device.userId}", sex = form.getValue("sex").toInt(), deviceId = device.deviceId)
            }
            mapOf("password" to UUID.randomUUID().toString().take(8), "user_id" to account.userId, "sid" to state.newSession(account.userId))
        },
        "user/sms_code" to { form ->
            state.smsCodes[form.getValue("phone")] = (1000..9999).random().toString()
            null
        },
        "user/auth_phone" to { form ->
            val phone = form.getValue("phone")
            if (state.smsCodes[phone] == null || state.smsCodes[phone] != form["sms_code"]) {
                throw Refused(60011, "Incorrect verification code")
            }
            state.smsCodes.remove(phone)
            val device = device(form)
            // the phone's account, else the device's own account gets the phone (binding), else a new one
            val account = state.accounts.values.firstOrNull { it.phone == phone }
                ?: state.accounts[device.userId]?.also { it.phone = phone }
                ?: StandinState.Account(device.userId, nickname = "User${device.userId}", sex = form.getValue("sex").toInt(),
                    phone = phone, deviceId = device.deviceId).also { state.accounts[it.userId] = it }
            mapOf("user_id" to account.userId, "sid" to state.newSession(account.userId))
        },
        "user/auth_facebook" to { form ->
            val facebookId = form.getValue("fb_user_id")
            if (state.facebookTokens[facebookId] != form["fb_token"]) throw Refused(60012, "Facebook sign-in failed")
            val device = device(form)
            // the Facebook user's account, else a new one for them
            val account = state.accounts.values.firstOrNull { it.facebookId == facebookId }
                ?: state.accounts[device.userId]?.takeIf { it.facebookId.isEmpty() }?.also { it.facebookId = facebookId }
                ?: StandinState.Account(device.userId, nickname = "User${device.userId}", sex = form.getValue("sex").toInt(),
                    deviceId = device.deviceId, facebookId = facebookId).also { state.accounts[it.userId] = it }
            mapOf("user_id" to account.userId, "sid" to state.newSession(account.userId))
        },
        "profile/info" to { form ->
            val account = account(form)
            mapOf(
                "user_info" to userInfoJson(account),
                "photo_list" to albumJson(state, account.userId),
                "props" to mapOf("vip" to account.isVip, "coin" to account.coins) + vipLeft(account),
                "is_bind_phone" to account.phone.isNotEmpty(),
                "register_step_status" to account.registerStepStatus,
                "like_me_num" to state.likes.count { it.second == account.userId }
            )
        },
    ) + miscRoutes(state) + profileRoutes(state) + paymentRoutes(state) + discoveryRoutes(state) + callRoutes(state) + historyRoutes(state) + detailRoutes(state) + noticeRoutes(state) + reportRoutes(state)

    private fun device(form: Map<String, String>): StandinState.Device =
        state.devices[form["auth_code"]] ?: throw Refused(60002, "Unknown device")

    private fun account(form: Map<String, String>): StandinState.Account = state.account(form)

    init {
        server.createContext("/") { exchange -> answer(exchange) }
        server.start()
        // the seed's pictures (standin/avatars/) and the uploads are fetched from here
        state.fileHost = url
        state.accounts.values.filter { it.avatarUrl.startsWith("avatars/") }.forEach { it.avatarUrl = url + it.avatarUrl }
    }

    private fun answer(exchange: HttpExchange) {
        if (exchange.requestMethod == "GET") return serveFile(exchange)
        val route = routes[exchange.requestURI.path.trimStart('/')]
        if (route == null) {
            exchange.sendResponseHeaders(404, -1)
            exchange.close()
            return
        }
        val contentType = exchange.requestHeaders.getFirst("Content-Type").orEmpty()
        val form = if (contentType.startsWith("multipart/")) multipartForm(state, contentType, exchange.requestBody.readBytes())
        else exchange.requestBody.reader().readText().split('&').filter { it.contains('=') }.associate {
            val (key, value) = it.split('=', limit = 2)
            URLDecoder.decode(key, "UTF-8") to URLDecoder.decode(value, "UTF-8")
        }
        val envelope = try {
            mapOf("code" to 1, "msg" to "ok", "data" to route(form + dataPart(form["__data"])))
        } catch (e: Refused) {
            mapOf("code" to e.code, "msg" to e.message)
        }
        val bytes = gson.toJson(envelope).toByteArray()
        exchange.responseHeaders.add("Content-Type", "application/json; charset=utf-8")
        exchange.sendResponseHeaders(200, bytes.size.toLong())
        exchange.responseBody.use { it.write(bytes) }
    }

    /** An uploaded file or a seed picture, by its url; 404 for anything else. */
    private fun serveFile(exchange: HttpExchange) {
        val path = exchange.requestURI.path.trimStart('/')
        val bytes = state.files[url + path]
            ?: if (path.startsWith("avatars/")) javaClass.getResourceAsStream("/standin/$path")?.readBytes() else null
        if (bytes == null) exchange.sendResponseHeaders(404, -1)
        else {
            exchange.sendResponseHeaders(200, bytes.size.toLong())
            exchange.responseBody.write(bytes)
        }
        exchange.close()
    }

    /** The parameters an upload carries in its "__data" part (app.crypto.DataCodec: Base64 of JSON). */
    @Suppress("UNCHECKED_CAST")
    private fun dataPart(data: String?): Map<String, String> = if (data == null) emptyMap() else
        (gson.fromJson(String(java.util.Base64.getDecoder().decode(data)), Map::class.java) as Map<String, Any?>).mapValues { it.value.toString() }

    override fun close() = server.stop(0)
}
