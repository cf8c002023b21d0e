package app.features.ilike

import app.base.NavigatorActivity
import app.model.UserInfo

class ActionClickListener(private val fragment: ILikeFragment) : LikeViewHolder.LikeItemClickListener {
    override fun onActionClick(position: Int, data: UserInfo, viewHolder: LikeViewHolder) {
        fragment.launchWithContext {
            // If the fragment has no activity, or it is not a NavigatorActivity, the safe cast
            // passes null instead of throwing.
            handleUserAction(data.userId, fragment.activity as? NavigatorActivity)
        }
    }
}
