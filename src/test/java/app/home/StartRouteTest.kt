package app.home

import android.Manifest
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.content.DialogInterface
import android.view.View
import app.onboarding.city.FemaleBlockFragment
import app.seldarix.qa.Qa10Fragment
import app.charge.vip.ChargeVipDialog
import org.robolectric.shadows.ShadowAlertDialog
import android.view.ViewGroup
import android.widget.TextView
import android.content.ComponentName
import android.content.Intent
import app.account.security.RegisterFragment
import app.home.StandinServers.close
import app.home.StandinServers.idleUntil
import app.home.StandinServers.route
import app.home.StandinServers.start
import app.config.ApiConfig
import app.ui.ids.ViewIds
import app.user.login.LoginManager
import app.user.login.MobileLoginFragment
import f.a.a.g.core.LogoutCoroutine
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowToast
import pub.fury.im.features.home.MainActivity
import pub.fury.im.imsdk.IMService
import standin.Backend
import standin.ImServer
import standin.StandinState
import java.io.File
import java.util.concurrent.atomic.AtomicInteger
import app.im.chat.IMSdk
import app.im.chat.RequestBuilder
import app.im.chat.start
import com.google.protobuf.MessageLite
import pb.Conversation
import java.time.Duration

/** The stand-in servers, started once and shared by the tests and the start command; launching the app. */
object StandinServers {
    val state by lazy { StandinState() }
    val im by lazy { ImServer(state) }
    private val server by lazy { Backend(state, im.port) }
    /** The backend; the app is pointed at it on every use, as each Robolectric sandbox has its own. */
    val backend: Backend get() = server.also { System.setProperty("apiHost", it.url) }

    private val app get() = RuntimeEnvironment.getApplication()

    /** A fresh install, signed out; the stand-ins run and IMService is ready to be bound. */
    fun freshInstall() {
        backend
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION)
        LoginManager(app).logout()
        LoginManager.instance = null
        hostImService()
    }

    /**
     * The system's part for IMService, which Robolectric leaves to the test: the app's bindService
     * reaches the service, created with the config loaded, as it is by the time the app binds. Its
     * IMSdk lives as long as the test JVM, so it is first put back as a new process has it.
     */
    private fun hostImService() {
        IMService.manager.run {
            runBlocking { disconnect() }
            authInfoProvider = null
            needReAuthorization = false
            // an earlier test's screen would sign the new user out on its stale session
            reAuthorizationCallback = null
            // requests left waiting by earlier tests; their timeouts would count towards the every-fifth-timeout disconnect
            pendingContinuations.values.forEach { it.cancel() }
            IMSdk::class.java.getDeclaredField("timeoutCount").apply { isAccessible = true }.let { (it.get(null) as AtomicInteger).set(0) }
        }
        runBlocking { ApiConfig.loadConfig(app) }
        val service = Robolectric.buildService(IMService::class.java).create().get()
        shadowOf(app).setComponentNameAndServiceForBindService(ComponentName(app, IMService::class.java), service.onBind(Intent()))
    }

    /** Starts the manifest's launcher activity, as the phone's launcher does. */
    @Suppress("UNCHECKED_CAST")
    fun start(): MainActivity {
        val launch = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        return Robolectric.buildActivity(Class.forName(launch.component!!.className) as Class<MainActivity>, launch).setup()
            .also { started[it.get()] = it }.get()
    }

    private val started = java.util.WeakHashMap<MainActivity, org.robolectric.android.controller.ActivityController<MainActivity>>()

    /** Ends [activity] as the system does when its task goes: paused, stopped and destroyed. */
    fun close(activity: MainActivity) {
        started.remove(activity)?.pause()?.stop()?.destroy()
    }

    /**
     * Runs the main looper (and waits for the servers) until done, at most 20 s; tells whether it got done.
     * The looper's clock runs at most five times as fast as the real one, so the app's timeouts on it (a
     * request's 15 s, the 20 s wait for the IM sign-in) still give the servers' threads a few real seconds.
     */
    fun idleUntil(done: () -> Boolean): Boolean {
        val until = System.currentTimeMillis() + 20_000
        while (System.currentTimeMillis() < until) {
            if (done()) return true
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(10)
        }
        return false
    }

    /** The texts shown in this view, in order. */
    fun View.texts(): List<String> = when {
        !isShown -> emptyList()
        this is TextView -> listOf(text.toString())
        this is ViewGroup -> (0 until childCount).flatMap { getChildAt(it).texts() }
        else -> emptyList()
    }

    /** [senderId], on their own IM client, sends [text] to [receiverId]. */
    fun imSends(senderId: Long, receiverId: Long, text: String) = IMSdk().run {
        tcpHost = "127.0.0.1"
        tcpPort = im.port
        authInfoProvider = { state.newSession(senderId) }
        runBlocking {
            start(this@run)
            requestV2<Conversation.ChatMessageSendRequest, MessageLite>(RequestBuilder<Conversation.ChatMessageSendRequest>().apply {
                type = 2
                setData(Conversation.ChatMessageSendRequest.newBuilder().setChatMessage(Conversation.ChatMessage.newBuilder()
                    .setReceiverId(receiverId).setType(Conversation.ChatMessageType.CMT_Text)
                    .setContent(Conversation.ChatMessageContent.newBuilder().setText(Conversation.ChatCT_Text.newBuilder().setText(text)))).build())
            }.build())
            isDestroying = true
            disconnect()
        }
    }

    /** Runs until the screen is a [last]; returns the screens shown on the way. */
    fun MainActivity.route(last: Class<*>): List<Class<*>> {
        val seen = mutableListOf<Class<*>>()
        idleUntil {
            navigator.getPrimaryFragment(true)?.javaClass?.takeIf { it != seen.lastOrNull() }?.let { seen += it }
            seen.lastOrNull() == last
        }
        return seen
    }
}

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartRouteTest {

    private val app get() = RuntimeEnvironment.getApplication()

    @Before
    fun freshInstall() = StandinServers.freshInstall()

    private fun signedInUser() = runBlocking {
        ApiConfig.loadConfig(app)
        LoginManager(app).quickRegister(1)
    }

    private fun MainActivity.openPhoneSignIn(phone: String) {
        route(RegisterFragment::class.java)
        findViewById<View>(ViewIds.methodMobile).performClick()
        route(MobileLoginFragment::class.java)
        findViewById<TextView>(ViewIds.editPhone).text = phone
        findViewById<View>(ViewIds.buttonSms).performClick()
        idleUntil { StandinServers.state.smsCodes[phone] != null }
    }

    @Test
    fun freshStartShowsSplashThenSignIn() {
        val activity = start()
        assertEquals(listOf(SplashFragment::class.java, RegisterFragment::class.java), activity.route(RegisterFragment::class.java))
        printScreen(activity)
    }

    @Test
    fun quickRegisterReachesHome() {
        val activity = start()
        activity.route(RegisterFragment::class.java)
        activity.findViewById<View>(ViewIds.quickRegistration).performClick()
        assertEquals(HomeFragment::class.java, activity.route(HomeFragment::class.java).last())
    }

    /** Signs up on the sign-in screen as a woman. */
    private fun MainActivity.signUpAsWoman() {
        route(RegisterFragment::class.java)
        findViewById<View>(ViewIds.genderContainer).performClick()
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        findViewById<View>(ViewIds.quickRegistration).performClick()
    }

    @Test
    fun aNewWomanGoesThroughTheOnboardingPagesFirst() {
        val activity = start()
        activity.signUpAsWoman()
        assertEquals(FemaleBlockFragment::class.java, activity.route(FemaleBlockFragment::class.java).last())
        // the last page saves her profile and asks for the women's VIP, which billing refuses
        val account = StandinServers.state.accounts.getValue(LoginManager.getInstance(app).getUid()!!)
        activity.answerTheLastPage()
        idleUntil { activity.navigator.findFragment(ChargeVipDialog::class.java) != null }
        assertEquals(listOf(18, 0), listOf(account.age, account.registerStepStatus))
        close(activity)
        // so the next start shows the pages again, until she is VIP; leaving them goes to the sign-in screen
        val restarted = start()
        assertEquals(FemaleBlockFragment::class.java, restarted.route(FemaleBlockFragment::class.java).last())
        restarted.onBackPressed()
        assertEquals(RegisterFragment::class.java, restarted.route(RegisterFragment::class.java).last())
    }

    @Test
    fun theOnboardingPagesSaveHerProfileAndLeadHome() {
        start().apply { signUpAsWoman() }.route(FemaleBlockFragment::class.java)
        val account = StandinServers.state.accounts.getValue(LoginManager.getInstance(app).getUid()!!)
        account.isVip = true
        val activity = start()
        activity.answerTheLastPage()
        assertEquals(HomeFragment::class.java, activity.route(HomeFragment::class.java).last())
        assertEquals(1, account.registerStepStatus)
    }

    private fun MainActivity.answerTheLastPage() {
        route(FemaleBlockFragment::class.java)
        val pages = navigator.findFragment(FemaleBlockFragment::class.java)!!.navigator!!
        pages.navigate(Qa10Fragment(), null)
        idleUntil { pages.getPrimaryFragment(true) is Qa10Fragment }
        val page = pages.getPrimaryFragment(true)!!.requireView()
        (page.findViewById<ViewGroup>(ViewIds.choices).getChildAt(0)).performClick()
        page.findViewById<View>(ViewIds.next).performClick()
    }

    @Test
    fun phoneSignInWithTheIssuedSmsCodeReachesHome() {
        val activity = start()
        activity.openPhoneSignIn("5550001")
        activity.findViewById<TextView>(ViewIds.editSms).text = StandinServers.state.smsCodes["5550001"]
        activity.findViewById<View>(ViewIds.buttonLogin).performClick()
        assertEquals(HomeFragment::class.java, activity.route(HomeFragment::class.java).last())
        assertEquals(10001L, LoginManager.getInstance(app).getUid())
    }

    @Test
    fun wrongSmsCodeIsRefused() {
        val activity = start()
        activity.openPhoneSignIn("5550002")
        val wrong = ((StandinServers.state.smsCodes.getValue("5550002").toInt() - 999) % 9000 + 1000).toString()
        activity.findViewById<TextView>(ViewIds.editSms).text = wrong
        activity.findViewById<View>(ViewIds.buttonLogin).performClick()
        idleUntil { ShadowToast.getTextOfLatestToast() == "Incorrect verification code" }
        assertEquals("Incorrect verification code", ShadowToast.getTextOfLatestToast())
        assertEquals(MobileLoginFragment::class.java, activity.navigator.getPrimaryFragment(true)?.javaClass)
    }

    @Test
    fun facebookSignInReachesHomeAsTheSameUserEachTime() {
        val activity = start()
        activity.route(RegisterFragment::class.java)
        activity.findViewById<View>(ViewIds.methodFacebook).performClick()
        assertEquals(HomeFragment::class.java, activity.route(HomeFragment::class.java).last())
        val userId = LoginManager.getInstance(app).getUid()!!
        assertEquals("1000000001", StandinServers.state.accounts.getValue(userId).facebookId)
        activity.launchScoped { LogoutCoroutine(activity)() }
        activity.route(RegisterFragment::class.java)
        activity.findViewById<View>(ViewIds.methodFacebook).performClick()
        activity.route(HomeFragment::class.java)
        assertEquals(userId, LoginManager.getInstance(app).getUid())
    }

    @Test
    fun refusedFacebookTokenStaysOnSignIn() {
        com.facebook.login.LoginManager.account = com.facebook.AccessToken("stolen-token", "1000000001")
        try {
            val activity = start()
            activity.route(RegisterFragment::class.java)
            activity.findViewById<View>(ViewIds.methodFacebook).performClick()
            idleUntil { ShadowToast.getTextOfLatestToast() == app.getString(com.cupidwell.R.string.facebook_sign_in_failed) }
            assertEquals(app.getString(com.cupidwell.R.string.facebook_sign_in_failed), ShadowToast.getTextOfLatestToast())
            assertEquals(RegisterFragment::class.java, activity.navigator.getPrimaryFragment(true)?.javaClass)
            assertNull(LoginManager.getInstance(app).getSid())
        } finally {
            com.facebook.login.LoginManager.account = com.facebook.AccessToken("standin-fb-token", "1000000001")
        }
    }

    @Test
    fun signedInRestartGoesStraightToHome() {
        signedInUser()
        LoginManager.instance = null
        val activity = start()
        assertEquals(listOf(SplashFragment::class.java, HomeFragment::class.java), activity.route(HomeFragment::class.java))
    }

    @Test
    fun logoutReturnsToSignIn() {
        signedInUser()
        val activity = start()
        activity.route(HomeFragment::class.java)
        activity.launchScoped { LogoutCoroutine(activity)() }
        assertEquals(RegisterFragment::class.java, activity.route(RegisterFragment::class.java).last())
        assertNull(LoginManager.getInstance(app).getSid())
    }

    companion object {
        /** Prints the texts on the screen and saves it as target/start.png. */
        fun printScreen(activity: MainActivity) {
            val root = activity.window.decorView
            fun texts(view: View): List<String> = when {
                !view.isShown -> emptyList()
                view is TextView -> listOf(view.text.toString()).filter { it.isNotBlank() }
                view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
                else -> emptyList()
            }
            println("Screen: " + texts(root).joinToString(" | "))
            val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
            root.draw(Canvas(bitmap))
            File("target/start.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        }
    }
}
