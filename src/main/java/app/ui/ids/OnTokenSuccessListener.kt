package app.ui.ids

import com.google.android.gms.tasks.OnSuccessListener
import com.google.firebase.iid.InstanceIdResult
import kotlinx.coroutines.CompletableDeferred

/** Hands the push token of a fetched instance id to the waiting report. */
class OnTokenSuccessListener(private val token: CompletableDeferred<String>) : OnSuccessListener<InstanceIdResult> {
    override fun onSuccess(result: InstanceIdResult) {
        token.complete(result.token)
    }
}
