package app.features.editgallery

import android.util.Log
import app.data.entity.AccountEntity
import h0.j.a.e.i0.i

/**
 * Failure handler for a profile save; logs the entity under the "saveAvatar" tag.
 */
object AvatarLogBlock : (AccountEntity) -> Unit {
    override fun invoke(account: AccountEntity) {
        i.r3(account)
        Log.e("saveAvatar", account.toString())
    }
}
