package app.call.ui

import android.app.Activity
import android.content.Context
import android.view.View
import androidx.annotation.StringRes
import androidx.lifecycle.Lifecycle
import app.common.ui.showToast
import com.cupidwell.R

/** The screen still has its view (the delayed jobs of the chat screen check it before touching views). */
fun SessionFragment.isViewAlive() = view != null

fun SessionFragment.isAttached() = isAdded && context != null

/** Started and not being removed: a delayed job may still show something. */
fun SessionFragment.isFragmentActive() = !isRemoving && lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)

@Suppress("UNCHECKED_CAST")
fun <T : View> SessionFragment.findChildView(id: Int): T? = findChildView(id) as T?

/** Fades [view] in over 300 ms. */
fun fadeIn(view: View) {
    view.alpha = 0f
    view.visibility = View.VISIBLE
    view.animate().alpha(1f).setDuration(300).start()
}

/** Hides the slid-in report bar again. */
fun View.resetHeight() {
    visibility = View.GONE
}

fun isQuestionPanelShown(fragment: SessionFragment) = fragment.findChildView(R.id.questionPanel)?.isShown == true

/** Shows the tip [res] to the user of [activity]; [anchor] is the view it is about. */
fun showTopTip(@StringRes res: Int, anchor: View, activity: Activity) = showToast(activity.getString(res))
