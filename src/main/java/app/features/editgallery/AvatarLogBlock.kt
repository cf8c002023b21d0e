/*
 * Failure handler that toasts the given account value and logs it as an error under tag
 * saveAvatar.
 */
package app.features.editgallery

import android.util.Log
import app.account.AccountEntity
import app.common.ui.showToast

object AvatarLogBlock : (AccountEntity) -> Unit {
    override fun invoke(account: AccountEntity) {
        account.showToast()
        Log.e("saveAvatar", account.toString())
    }
}
