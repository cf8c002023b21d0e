/*
 * Runs addFriend for one user. Only when it returns a result that runs its right branch does this
 * update the shared list entry, reload account props, show a tip and refresh the like-me list.
 */
package app.relationship.likeme

import android.content.Context
import androidx.appcompat.widget.Toolbar
import app.R
import app.model.UserInfo
import app.payment.OrderStatusLogger
import app.payment.PaymentManager
import app.payment.addFriend
import app.user.login.LoginManager

class OnAddFriendPressedContinuation(fragment: JalvaRiaFragment, user: UserInfo) {
    val fragment = fragment
    val user = user
    suspend operator fun invoke(context: Context) {
        addFriend(user.userId, "who_like_me", context, fragment.navigator, onCancel = OrderStatusLogger.logQuery)?.runOnRightAsync {
            fragment.sharedViewModel.replaceUserById(user.userId)
            LoginManager(context).refreshProps()
            val anchorView = fragment.view?.findViewById<Toolbar>(R.id.toolBar)
            // The tip is skipped when the fragment has no view or no toolbar.
            if (anchorView != null) {
                PaymentManager.showAddFriendTip(context, anchorView, null)
            }
            fragment.viewModel.refresh()
        }
    }
}
