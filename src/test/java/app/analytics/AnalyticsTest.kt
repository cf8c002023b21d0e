/*
 * Checks that analytics events reach their two sinks: Analytics.track hands the event to the
 * Kochava Tracker as a name plus a JSON string, and realtimeEvent stores a point on
 * StandinServers. Both add common fields taken from the signed-in user and the device, so each
 * test quick-registers a user first and compares those fields with the LoginManager values.
 */
package app.analytics

import app.common.util.withSid
import app.home.StandinServers
import app.ui.ids.TokenReportCoroutine
import app.user.login.LoginManager
import com.google.gson.JsonParser
import com.kochava.base.Tracker
import com.tencent.mmkv.MMKV
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class AnalyticsTest {

    private val app get() = RuntimeEnvironment.getApplication()
    private var userId = 0L

    @Before
    fun signIn() = runBlocking {
        StandinServers.freshInstall()
        // rightValue() returns null when registration fails, and the !! then ends the test.
        userId = LoginManager.getInstance(app).quickRegister(1).rightValue()!!.userId
    }

    @After
    fun tearDown() = MMKV.onExit()

    @Test
    fun trackedEventReachesTheTrackersWithTheCommonFields() {
        // The block adds event-specific fields to the common ones.
        Analytics.track("nearby_user_click") { put("target_uid", 7L) }
        // The last sent event, split into its name and its JSON data.
        val (name, data) = Tracker.sentEvents.last()
        assertEquals("nearby_user_click", name)
        val fields = JsonParser.parseString(data).asJsonObject
        assertEquals(7L, fields["target_uid"].asLong)
        // userId is sent as a string, even though the id itself is a Long.
        assertEquals(userId.toString(), fields["userId"].asString)
        assertEquals(app.packageName, fields["clientId"].asString)
        assertEquals(LoginManager.getInstance(app).deviceId, fields["uuid"].asString)
        assertEquals(false, fields["isVip"].asBoolean)
        assertTrue(fields.has("clientVersion") && fields.has("ctime"))
    }

    @Test
    fun realtimeEventReachesTheBackend() {
        runBlocking { Analytics.realtimeEvent("view_nearby") { put("page", 1) } }
        val point = StandinServers.state.points.last()
        // The stored name gains a "client_" prefix, and the point is tied to the signed-in user.
        assertEquals("client_view_nearby" to userId, point.name to point.userId)
        val fields = JsonParser.parseString(point.data).asJsonObject
        assertEquals(1, fields["page"].asInt)
        assertEquals(LoginManager.getInstance(app).deviceId, fields["uuid"].asString)
        assertTrue(fields.has("androidId") && fields.has("model"))
    }

    /** The token comes from Google Play services, absent here; it is reported as ReportCoroutine reports it. */
    @Test
    fun pushTokenReportReachesTheBackend() {
        // withSid supplies the session that the report coroutine needs in order to call the
        // backend.
        runBlocking { withSid { TokenReportCoroutine("fcm-token")(it) } }
        assertEquals("fcm-token", StandinServers.state.notifyTokens[userId])
    }
}
