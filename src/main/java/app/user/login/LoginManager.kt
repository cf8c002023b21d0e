package app.user.login

import android.content.Context
import android.os.Build
import app.account.AccountEntity
import app.common.error.Either
import app.common.error.Failure
import app.common.error.Success
import app.common.util.withSid
import app.model.CurrentUserInfoRichResp
import app.model.LoginApi
import app.model.ProfileApi
import app.model.QuickRegisterResp
import app.model.RegisterDeviceResp
import app.model.RegisterScope
import app.model.UserInfoRich
import app.model.UserProps
import app.network.apiCall
import app.storage.MmkvStorage
import java.util.Locale
import java.util.TimeZone
import java.util.UUID

/**
 * The session of this device: its registration with the backend (auth code and user id), the
 * signed-in session id (sid) and the signed-in user's profile. Kept in MMKV, so a restart finds
 * the session again.
 */
class LoginManager(context: Context, var loginCallback: ((Boolean, Any?) -> Unit)? = null) {

    private val store get() = MmkvStorage.mmkvForKey(STORE)

    /** Handed to loginCallback after the start-up sign-in. */
    var callbackData: Any? = null

    /** The signed-in user's profile (profile/info). */
    var loginData: CurrentUserInfoRichResp? = null

    fun getAuthCode(): String? = store.getString(KEY_AUTH_CODE, null)

    fun getSid(): String? = store.getString(KEY_SID, null)

    fun getUid(): Long? = store.getString(KEY_UID, null)?.toLong()

    /** This install's id, made on first use and kept across sign-ins. */
    val deviceId: String
        get() = store.getString(KEY_DEVICE, null) ?: UUID.randomUUID().toString().also { store.putString(KEY_DEVICE, it) }

    /** Registers this device with the backend, which hands it a user id and an auth code. */
    suspend fun reportUUID(): Either<AccountEntity, RegisterDeviceResp?> {
        val locale = Locale.getDefault()
        return apiCall {
            LoginApi.getLoginApi().registerDevice(deviceId, locale.language, locale.country, "0", "0",
                TimeZone.getDefault().id, Build.BRAND, Build.MODEL)
        }.ifRight { device ->
            device?.let { store.putString(KEY_AUTH_CODE, it.authCode).putString(KEY_UID, it.userId.toString()) }
        }
    }

    /** The sign-up and sign-in requests name the device; it is registered first when it is not. */
    private suspend fun registeredDevice(): AccountEntity? {
        if (getAuthCode() == null) reportUUID().ifLeft { return it }
        return null
    }

    /** Makes a new account of the given sex (1 male, 2 female) and signs it in. */
    suspend fun quickRegister(sex: Int): Either<AccountEntity, QuickRegisterResp?> {
        registeredDevice()?.let { return Failure(it) }
        return apiCall {
            LoginApi.getLoginApi().registerQuick(getAuthCode()!!, getUid() ?: 0, deviceId, sex, "")
        }.ifRight { it?.let { account -> signedIn(account.userId, account.sid); store.putString(KEY_PASSWORD, account.password) } }
    }

    /** Asks the backend to send an SMS code to the phone. */
    suspend fun getSmsCode(phone: String, type: String, countryCode: Int): Either<AccountEntity, Any?> =
        apiCall { LoginApi.getLoginApi().sendSmsCode(phone, type, countryCode) }

    /** Signs in with the phone and the SMS code sent to it. */
    suspend fun loginByMobile(phone: String, smsCode: String, countryCode: Int, sex: Int): Either<AccountEntity, RegisterScope?> {
        registeredDevice()?.let { return Failure(it) }
        return apiCall {
            LoginApi.getLoginApi().authPhone(phone, smsCode, getUid() ?: 0, deviceId, getAuthCode()!!, countryCode, sex)
        }.ifRight { it?.let { scope -> signedIn(scope.userId, scope.sid) } }
    }

    /** Signs in with the Facebook user's id and access token. */
    suspend fun loginByFacebook(fbUserId: String, fbToken: String, sex: Int): Either<AccountEntity, RegisterScope?> {
        registeredDevice()?.let { return Failure(it) }
        return apiCall {
            LoginApi.getLoginApi().authFacebook(fbUserId, fbToken, getAuthCode()!!, getUid() ?: 0, sex)
        }.ifRight { it?.let { scope -> signedIn(scope.userId, scope.sid) } }
    }

    /** Loads the signed-in user's profile; fails when there is no valid session. */
    suspend fun loginInfo(): Either<AccountEntity, CurrentUserInfoRichResp?> =
        withSid { ProfileApi.getProfileApi().getProfileInfo(it) }.ifRight { loginData = it }

    fun getUserInfo(): UserInfoRich? = loginData?.userInfo

    fun getUserProps(): UserProps? = loginData?.props

    /** The coin balance as of the last profile load. */
    fun getCoins(): Int = loginData?.props?.coin ?: 0

    /** Told the new props (coins, VIP) whenever they are loaded again; made on first use (LinkedSetProvider). */
    @Suppress("UNCHECKED_CAST")
    val listeners: MutableCollection<(UserProps?) -> Unit> by lazy(LinkedSetProvider.INSTANCE as () -> MutableCollection<(UserProps?) -> Unit>)

    /** Loads the signed-in user's profile again for its props (coins, VIP) and tells the listeners. */
    suspend fun refreshProps(): Either<AccountEntity, UserProps?> =
        loginInfo().fold({ Failure(it) }, { resp -> listeners.forEach { it(resp?.props) }; Success(resp?.props) })

    fun isVip(): Boolean = loginData?.props?.isVip ?: false

    /** The password quick registration handed out. */
    fun getPassword(): String? = store.getString(KEY_PASSWORD, null)

    /** Forgets the session and this device's registration. */
    fun logout() {
        listOf(KEY_SID, KEY_UID, KEY_AUTH_CODE, KEY_PASSWORD).forEach { store.removeValueForKey(it) }
        loginData = null
    }

    private fun signedIn(userId: Long, sid: String?) {
        store.putString(KEY_UID, userId.toString()).putString(KEY_SID, sid)
    }

    companion object {
        private const val STORE = "login"
        private const val KEY_AUTH_CODE = "auth_code"
        private const val KEY_SID = "sid"
        private const val KEY_UID = "uid"
        private const val KEY_DEVICE = "device_id"
        private const val KEY_PASSWORD = "password"

        /** The shared manager; callers create it on first use. */
        @JvmField
        var instance: LoginManager? = null

        @JvmStatic
        fun getInstance(context: Context): LoginManager =
            instance ?: LoginManager(context).also { instance = it }

        /** Other names of [getInstance]. */
        fun get(context: Context) = getInstance(context)

        fun instance(context: Context) = getInstance(context)

        fun me(context: Context) = getInstance(context)
    }
}
