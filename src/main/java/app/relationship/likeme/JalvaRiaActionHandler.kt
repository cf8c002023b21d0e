package app.relationship.likeme

import app.base.NavigatorActivity
import app.model.UserInfo
import app.util.startChat

/** Click delegate for items within the Who Like Me list. */
class JalvaRiaActionHandler(
    private val fragment: JalvaRiaFragment
) : ChatViewHolder.ChatItemClickListener {

    /**
     * Only the item's userId is used; the safe cast passes null when the host is not a
     * NavigatorActivity.
     */
    override fun onItemAction(position: Int, data: UserInfo, viewHolder: ChatViewHolder) {
        fragment.launchInScope {
            val userId = data.userId
            startChat(userId, fragment.activity as? NavigatorActivity)
        }
    }
}
