package app.account.dialog

import android.content.Context
import app.core.data.result.AccountOutcome
import app.model.ProfileApi
import pub.fury.im.features.user.me.ConsumeHistoryFragment

class ConsumeRefreshJob constructor(
    val fragment: ConsumeHistoryFragment,
) {

    suspend operator fun invoke(context: Context) {
        val result = await {
            ProfileApi.getInstance().coinBillList(it)
        }
        when (result) {
            is AccountOutcome.Right -> {
                // A null history becomes an empty list, so the empty state is shown rather than
                // failing.
                result.data.history.orEmpty().run {
                    (fragment.controller as ConsumeHistoryFragment.ConsumeHistoryController).setData(this)
                    fragment.updateEmptyState(isEmpty())
                }
            }
            is AccountOutcome.Left -> {
                // On failure the error toast is shown before the fragment's state callback runs.
                result.error.showToast()
                fragment.applyStateCallback {
                    v()
                    n(true)
                }
            }
        }

    }
}
