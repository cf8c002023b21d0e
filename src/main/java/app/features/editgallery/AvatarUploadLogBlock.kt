/*
 * Avatar-change failure handler that toasts the account value and logs it under tag saveAvatar.
 */
package app.features.editgallery

import android.util.Log
import app.account.AccountEntity
import app.common.ui.showToast

object AvatarUploadLogBlock : (AccountEntity) -> Unit {
    override fun invoke(account: AccountEntity) {
        account.showToast()
        Log.e("saveAvatar", account.toString())
    }
}
