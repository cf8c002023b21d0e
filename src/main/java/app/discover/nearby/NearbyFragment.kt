/*
 * Runs a nearby-users radar page: it shows the logged-in user's avatar with a repeating pulse, and
 * it turns a click on a nearby user into an add-friend flow. Radar and location scanning start and
 * stop with the home tab. A null home-tab selection runs the reporting and location-start blocks
 * through runOnUI. A non-null selection and onPause both call stopRadar, which stops location
 * updates, the radar sweep, the container's channel and radarJob.
 */
package app.discover.nearby

import app.common.error.runOnRightAsync
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import com.blankj.utilcode.util.PermissionUtils
import com.bumptech.glide.Glide
import com.cupidwell.R
import com.daimajia.androidanimations.library.Techniques
import com.daimajia.androidanimations.library.YoYo
import com.google.android.material.bottomnavigation.BottomNavigationView
import app.analytics.Analytics
import app.base.BaseFragment
import app.base.navigate
import app.city.list.CityViewModel
import app.tracking.EmptyMapLambda
import app.tracking.TargetUidPutLambda
import app.common.location.LocationHelper
import app.home.HomeFragment
import app.home.HomeTabSelectable
import app.payment.OrderStatusLogger
import app.payment.PaymentManager
import app.payment.addFriend
import app.jalvaria.browse.FriendsFragment
import app.ui.ids.ViewIds
import app.user.login.LoginManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import pub.fury.im.features.discover.nearby.NearbyContainer
import pub.fury.im.features.discover.nearby.RadarView

class NearbyFragment : BaseFragment(),
    HomeTabSelectable {
    private val layoutRes: Int = R.layout.fragment_nearby
    /**
     * sharedModel is scoped to this fragment, while nearbyViewModel is scoped to the activity, so
     * user replacements made here are seen by other fragments of the same activity.
     */
    val sharedModel: NearbyDataViewModel by viewModels()
    val nearbyViewModel: CityViewModel by activityViewModels()

    override fun getLayoutId() = layoutRes

    fun isPageVisible() = isVisible

    override fun onStart() {
        super.onStart()
        // The start flow runs on every onStart, not only on the first creation of the view.
        runOnUI { NearbyStartFlow(this, it)() }
    }

    var radarJob: Job? = null
    var locationJob: Job? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val context = requireView().findViewById<ImageView>(ViewIds.userCenter).context
        val userInfo = LoginManager.getInstance(context).getUserInfo()?.avatarUrl
        Glide.with(requireView().findViewById<ImageView>(ViewIds.userCenter))
            .load(userInfo)
            .circleCrop()
            .into(requireView().findViewById<ImageView>(ViewIds.userCenter))

        // Cancelling first keeps only one pulse loop alive when the view is created again.
        locationJob?.cancel()
        // 头像周期性脉冲动画
        locationJob = runOnUI {
            // Each cycle waits 500 ms, plays a 250 ms pulse once in reverse, then waits 1500 ms
            // and another 500 ms, so a pulse starts about every 2.5 s until the job is cancelled.
            if (!isActive) {
                return@runOnUI
            }
            delay(500);
            while (true) {
                // The avatar is looked up again on each pass, because the fragment's view can be
                // gone by then; a null view skips that pulse without ending the loop.
                val imageView =
                    this@NearbyFragment.view?.findViewById<ImageView>(ViewIds.userCenter)

                if (imageView != null) {
                    YoYo.with(Techniques.Pulse)
                        .repeat(1)
                        .repeatMode(ValueAnimator.REVERSE)
                        .duration(250)
                        .playOn(imageView)
                }
                delay(1500)
                if (!isActive) {
                    return@runOnUI
                }
                delay(500);
            }
        }

        val container = requireView().findViewById<NearbyContainer>(ViewIds.square)
        container.clickHandler = { userInfo ->
            val context = container.context
            Analytics.track("nearby_user_click", TargetUidPutLambda(userInfo.userId))
            val result = addFriend(
                    userInfo.userId,
                    "radar",
                    context,
                    getNavigator(),
                    onCancel = OrderStatusLogger.logQuery,
                )
            result.runOnRightAsync {
                // This runs only on a Right result from addFriend, so the shared list changes only
                // after the add succeeds.
                nearbyViewModel.replaceUserById(userInfo.userId)
                // This is null when the parent is not a HomeFragment, and then the tip gets no
                // bottom navigation to work with.
                val bottomNavigationView =
                    (parentFragment as? HomeFragment)?.view
                        ?.findViewById<BottomNavigationView>(ViewIds.bottomNavigation)
                PaymentManager.showAddFriendTip(
                    context,
                    container,
                    bottomNavigationView
                )

                // 异步刷新用户标签
                CoroutineScope(Dispatchers.Main + SupervisorJob()).launch {
                    LoginManager.getInstance(context).refreshProps()
                }

                // The 500 ms pause comes before the move to the friends screen.
                delay(500)
                getNavigator()?.navigate(FriendsFragment.newInstance(true))
            }
        }
    }

    @SuppressLint("MissingPermission")
    fun stopRadar() {
        // Location updates are stopped only while the location permission is granted.
        if (PermissionUtils.isGranted("LOCATION")) {
            LocationHelper.stop()
        }

        view?.findViewById<RadarView>(ViewIds.radarContainer)?.apply {
            if (isScanning) {
                isSweeping = false
                isScanning = false
            }
        }

        view?.findViewById<NearbyContainer>(ViewIds.square)?.apply {
            // The channel is cancelled, closed and nulled, and started is reset, so the next start
            // can open a fresh channel.
            channel?.cancel(null)
            channel?.close(null)
            started.set(false);
            channel = null
        }

        radarJob?.cancel()
    }

    override fun onHomeTabSelected(data: Int?) {
        println("NearbyFragment.onPageShow=${data}")
        // A non-null value means the nearby tab is left, so scanning stops; null means it is
        // shown, so it is tracked, reported and started.
        if (data != null) {
            stopRadar()
        } else {
            Analytics.track("view_nearby", EmptyMapLambda.INSTANCE)
            runOnUI { NearbyDisplayReporter(this).report(it) }
            // TryStartWithLocation is the compiled form of a suspend (Context) -> Unit block.
            @Suppress("UNCHECKED_CAST")
            runOnUI(TryStartWithLocation(this, null) as suspend (Context) -> Unit)
        }
    }

    override fun onPause() {
        super.onPause()
        println("onPause")
        // Pausing stops the radar even while the tab stays selected.
        stopRadar()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
