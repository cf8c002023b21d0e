package pub.fury.im.features.home

import android.os.Bundle
import android.view.View
import app.base.NavigatorActivity
import app.home.initRoute1
import app.pay.PayRegistry
import app.ui.ids.ViewIds
import com.cupidwell.R

/**
 * The launcher activity: hosts the app's screens in its container and runs the start-up route
 * (splash, config, sign-in, home) when it is created.
 */
class MainActivity : NavigatorActivity() {

    override val containerId: Int
        get() = ViewIds.container

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        PayRegistry.register(this)
        launchScoped { initRoute1(this, savedInstanceState) {} }
    }

    fun hideNotice() {
        findViewById<View?>(ViewIds.notice)?.visibility = View.GONE
    }

    fun hideNewMessageNotice() {
        findViewById<View?>(ViewIds.noticeNewMessage)?.visibility = View.GONE
    }
}
