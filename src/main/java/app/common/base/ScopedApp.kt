package app.common.base

import android.app.Application
import app.analytics.Analytics
import app.analytics.FirebaseTracker
import app.analytics.KochavaTracker
import app.analytics.TrackingInfo
import app.client.ClientInfo
import app.client.ClientInfoHolder
import app.storage.MmkvStorage
import app.user.login.LoginManager
import com.blankj.utilcode.util.Utils
import com.cupidwell.R

/**
 * The application; MmkvStorage opens its stores under this app's files directory.
 */
open class ScopedApp : Application() {

    override fun onCreate() {
        super.onCreate()
        // Utils tracks the started activities (ActivityUtils.getTopActivity) from here on.
        Utils.init(this)
        MmkvStorage.initMmkv(this)
        startAnalytics()
    }

    /**
     * Events name this client, this install (the device id it registers with) and the signed-in
     * user; they go to Firebase and Kochava, realtime events to the backend.
     */
    private fun startAnalytics() {
        ClientInfoHolder.info = ClientInfo(packageName, packageManager.getPackageInfo(packageName, 0).versionName)
        Analytics.app = this
        Analytics.uuid = LoginManager.getInstance(this).deviceId
        Analytics.provider = object : TrackingInfo {
            override fun getUserId() = LoginManager.getInstance(this@ScopedApp).getUid()
            override fun isVip() = LoginManager.getInstance(this@ScopedApp).loginData?.props?.isVip ?: false
            override fun getKey() = LoginManager.getInstance(this@ScopedApp).getSid()
        }
        Analytics.enabled = true
        KochavaTracker.kochavaAppId = getString(R.string.kochava_app_guid)
        for (tracker in listOf(FirebaseTracker.INSTANCE, KochavaTracker.INSTANCE)) {
            Analytics.listeners += tracker
            tracker.init(this)
            tracker.identify(this, Analytics.uuid)
        }
    }
}
