/*
 * After two seconds, if the fragment's view is alive, the fragment is attached and it is active,
 * slides the report bar down from the top and wires up its buttons. Close calls resetHeight on the
 * bar. Report opens a ReportUserDialog carrying the current chat.
 */
package app.call.ui

import android.animation.Animator
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import app.call.ui.ReportUserDialog
import app.ui.ids.ViewIds
import com.daimajia.androidanimations.library.YoYo
import androidx.interpolator.view.animation.FastOutSlowInInterpolator
import kotlinx.coroutines.delay

suspend fun SessionFragment.showReportBar() {
    delay(2000)
    if (!(isViewAlive() && isAttached() && isFragmentActive())) {
        return
    }
    // If the bar itself is missing, this returns quietly. The tip, close and report views below
    // are assumed present, and the !! calls throw if any is absent.
    val bar = findChildView<LinearLayout>(ViewIds.bar) ?: return
    YoYo.with(SlideInFromTopAnimator.INSTANCE).duration(400)
        .interpolate(FastOutSlowInInterpolator())
        .onStart(ReportBarAnimatorCallback(bar))
        .playOn(bar)
    findChildView<TextView>(ViewIds.barTipText)!!.isSelected = true
    findChildView<ImageView>(ViewIds.barClose)!!.setOnClickListener {
        bar.resetHeight()
    }
    findChildView<TextView>(ViewIds.barReport)!!.setOnClickListener {
        // The navigator and the chat are read at click time. If there is no navigator then, the
        // click does nothing.
        val navigator = navigator ?: return@setOnClickListener
        val chat = getChat()
        val dialog = ReportUserDialog().apply {
            arguments = (arguments ?: Bundle()).apply {
                // The chat is stored as protobuf bytes under "chat", and any existing arguments
                // are kept.
                putByteArray("chat", chat.toByteArray())
            }
        }
        navigator.showDialog(dialog, true, null)
    }
}

/**
 * The bar becomes visible only here, when the slide-in animation starts.
 */
private class ReportBarAnimatorCallback(private val layout: LinearLayout) : YoYo.AnimatorCallback {
    override fun call(animator: Animator?) {
        layout.visibility = View.VISIBLE
    }

}
