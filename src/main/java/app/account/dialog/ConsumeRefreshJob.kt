package app.account.dialog

import android.content.Context
import app.common.error.Either
import app.common.ui.showToast
import app.common.util.withSid
import app.model.ProfileApi
import pub.fury.im.features.user.me.ConsumeHistoryFragment

class ConsumeRefreshJob constructor(
    val fragment: ConsumeHistoryFragment,
) {

    /** Runs the job in the fragment's scope: at the screen's start and on each load-more. */
    fun start() = fragment.runOnUI { invoke(it as Context) }

    suspend operator fun invoke(context: Context) {
        val result = withSid {
            ProfileApi.getProfileApi().getCoinBillList(it)
        }
        when (result) {
            is Either.Right -> {
                // A null history becomes an empty list, so the empty state is shown rather than
                // failing.
                result.value?.history.orEmpty().run {
                    (fragment.controller as ConsumeHistoryFragment.ConsumeHistoryController).setData(this)
                    fragment.updateEmptyState(isEmpty())
                    // Pull-to-refresh is off here: the load-more is what has to end.
                    fragment.withSmartRefresh(RefreshResetFunction.INSTANCE)
                }
            }
            is Either.Left -> {
                // On failure the error toast is shown before the fragment's state callback runs.
                result.value.showToast()
                fragment.withSmartRefresh(RefreshFinishFunction.INSTANCE)
            }
        }

    }
}
