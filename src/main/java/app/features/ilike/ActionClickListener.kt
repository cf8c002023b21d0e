/*
 * Opens a chat with the user whose row action was triggered, running through the fragment's
 * runOnUI and passing its activity only if it is a NavigatorActivity.
 */
package app.features.ilike

import app.base.NavigatorActivity
import app.model.UserInfo
import app.util.startChat

class ActionClickListener(private val fragment: ILikeFragment) : LikeViewHolder.LikeItemClickListener {
    override fun onItemAction(position: Int, data: UserInfo, viewHolder: LikeViewHolder) {
        fragment.runOnUI {
            startChat(data.userId, fragment.activity as? NavigatorActivity)
        }
    }
}
