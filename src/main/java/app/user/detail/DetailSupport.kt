package app.user.detail

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.base.NavigatorActivity
import app.call.ui.queryChatByUser
import app.im.chat.IMViewModel
import app.model.UserInfo
import app.payment.PaymentManager
import app.user.login.LoginManager
import app.util.startChat
import pub.fury.im.features.home.MainActivity
import app.payment.addFriend
import app.ui.ids.ViewIds
import com.cupidwell.R
import com.google.android.material.snackbar.Snackbar

/** What ReceiverLambda switches off: a view and everything in it. */
typealias Receiver = View

object ReceiverHelper {
    /** Disables [receiver] and, for a group, every view in it. */
    fun disableAll(receiver: Receiver) {
        receiver.isEnabled = false
        if (receiver is ViewGroup) for (i in 0 until receiver.childCount) disableAll(receiver.getChildAt(i))
    }
}

/** The profile page's views that its gift actions use, looked up through the page's view cache. */
class DetailViews(private val fragment: UserDetailFragment) {
    val giftStaticListFlow get() = fragment.getCachedView(ViewIds.giftStaticListFlow)
    val giftsTitle get() = fragment.getCachedView(ViewIds.giftsTitle)
    val giftFlow get() = fragment.getCachedView(ViewIds.giftFlow)
    val scroller get() = fragment.getCachedView(ViewIds.scroller)
    val llActions get() = fragment.getCachedView(ViewIds.llActions)
}

/** Shows [message] in a snackbar over [anchor], wrapping up to [maxLines] lines. */
fun showSnack(message: String, anchor: View, activity: Activity?, maxLines: Int) {
    val root = activity?.findViewById<View>(android.R.id.content) ?: anchor
    val snack = Snackbar.make(root, message, Snackbar.LENGTH_LONG).setAnchorView(anchor)
    snack.view.findViewById<TextView>(R.id.snackbar_text)?.maxLines = maxLines
    snack.show()
}

fun View.fadeIn() {
    alpha = 0f
    visibility = View.VISIBLE
    animate().alpha(1f).setDuration(250).start()
}

fun View.fadeOut() {
    animate().alpha(0f).setDuration(250).withEndAction { visibility = View.INVISIBLE }.start()
}

/**
 * Adds [userInfo] as a friend: addFriend asks to confirm the coin cost (or to buy coins) and the
 * backend charges it; the page is loaded again once the friendship stands.
 */
internal class AddFriendAction(private val fragment: UserDetailFragment, private val userInfo: UserInfo) {
    suspend operator fun invoke() {
        val context = fragment.context ?: return
        addFriend(userInfo.userId, "user_detail", context, fragment.navigator)?.runOnRightAsync {
            fragment.userViewModel.refreshUserDetail(null)
        }
    }
}

/** The profile's chat button: the chat with [user], opened on [context]'s navigator. */
suspend fun IMViewModel.openChat(context: Context, user: UserInfo) = startChat(user.userId, context as? NavigatorActivity)

/** The profile's video button: the paid video call with [user], as the city row's button makes it. */
suspend fun IMViewModel.startVideoCall(context: Context, user: UserInfo) {
    val activity = context as? MainActivity ?: return
    queryChatByUser(user.userId, activity, LoginManager.getInstance(context).getSid()).runOnRightAsync {
        PaymentManager.call(context, activity.navigator, true, MainActivity.getImHomeViewModelFor(activity), this, it)
    }
}

/** The profile's voice button: the paid voice call with [user], made the same way. */
suspend fun IMViewModel.startVoiceCall(context: Context, user: UserInfo) {
    val activity = context as? MainActivity ?: return
    queryChatByUser(user.userId, activity, LoginManager.getInstance(context).getSid()).runOnRightAsync {
        PaymentManager.call(context, activity.navigator, false, MainActivity.getImHomeViewModelFor(activity), this, it)
    }
}
