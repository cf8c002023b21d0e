package app.ext.view

import android.view.View

private const val FADE_MILLIS = 300L

/** Hides the view (GONE), fading it out first when [animate]. */
fun View.hide(animate: Boolean = false) {
    if (!animate || visibility != View.VISIBLE) {
        visibility = View.GONE
        return
    }
    animate().alpha(0f).setDuration(FADE_MILLIS).withEndAction {
        visibility = View.GONE
        alpha = 1f
    }
}

/** Shows the view (VISIBLE), fading it in when [animate]. */
fun View.show(animate: Boolean = false) {
    if (!animate || visibility == View.VISIBLE) {
        if (animate) {
            animate().cancel()
            animate().alpha(1f).setDuration(FADE_MILLIS)
        }
        visibility = View.VISIBLE
        return
    }
    alpha = 0f
    visibility = View.VISIBLE
    animate().alpha(1f).setDuration(FADE_MILLIS)
}
