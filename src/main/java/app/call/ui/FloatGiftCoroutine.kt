/*
 * After a one-second start delay, plays a one-second Tada animation on the floating gift button
 * over and over while the fragment's view is alive and the fragment is active.
 */
package app.call.ui

import android.widget.ImageView
import app.ui.ids.ViewIds
import com.daimajia.androidanimations.library.Techniques
import com.daimajia.androidanimations.library.YoYo
import kotlinx.coroutines.delay

suspend fun SessionFragment.showFloatGift() {
    if (!(isViewAlive() && isFragmentActive())) {
        return
    }
    // 前置延迟
    delay(1000)

    // Each pass takes about two seconds: the animation, a liveness check, and then a one-second
    // gap. A missing button skips the animation but does not end the loop.
    while (true) {
        val logo = findChildView<ImageView>(ViewIds.floatGiftButton)
        logo?.let {
            YoYo.with(Techniques.Tada).duration(1000).playOn(it)
        }
        // 上次动画播完
        // 播放间隔
        delay(1000)
        if (!(isViewAlive() && isFragmentActive())) {
            return
        }
        delay(1000)
    }
}
