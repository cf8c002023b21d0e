package app.base

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn

// Kotlin forms of the Navigator calls, with the defaults and suspension the Java interface lacks.

fun Navigator.navigate(fragment: Fragment) = navigate(fragment, null)

/**
 * Pushes the fragment and returns what it is popped with (null for a plain pop or back press).
 */
suspend fun Navigator.navigateAndAwait(fragment: Fragment, transition: NavigationTransition? = null): Any? =
    suspendCoroutineUninterceptedOrReturn { navigateAndAwait<Any?>(fragment, transition, it) }

/**
 * Shows the dialog on the back stack, so it can answer with popBackStackWithResult, and returns
 * that answer (null when it is dismissed).
 */
suspend fun <T> Navigator.showForResult(
    dialog: DialogFragment,
    addToBackStack: Boolean = true,
    transition: NavigationTransition? = null
): T? = suspendCoroutineUninterceptedOrReturn { showDialogAndAwait<T?>(dialog, addToBackStack, transition, it) }

/**
 * Shows a short text in a popup below anchorView, or below view when there is no anchor.
 */
fun showTip(@StringRes text: Int, anchorView: View?, activity: Activity?, view: View) {
    val tip = TextView(activity ?: view.context).apply { setText(text) }
    PopupWindow(tip, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true)
        .showAsDropDown(anchorView ?: view)
}
