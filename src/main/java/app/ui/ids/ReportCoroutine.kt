/*
 * Waits for the Firebase instance id task through a deferred. It then sends the token with the
 * session id through TokenReportCoroutine and logs a Right result. Any exception is logged instead
 * of thrown.
 */
package app.ui.ids

import android.util.Log
import app.common.util.withSid
import com.google.android.gms.tasks.TaskExecutors
import com.google.firebase.iid.FirebaseInstanceId
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope

class ReportCoroutine(private val scope: CoroutineScope) {

    suspend operator fun invoke() {
        try {
            val tok = CompletableDeferred<String>()
            val instanceId = FirebaseInstanceId.getInstance()
            val instanceIdResult = instanceId.instanceId
            val next = OnTokenSuccessListener(tok)
            instanceIdResult.addOnSuccessListener(
                TaskExecutors.MAIN_THREAD,
                next
            )
            // Failure completes the deferred exceptionally, so the await below throws into the
            // catch instead of suspending forever.
            instanceIdResult.addOnFailureListener(TaskExecutors.MAIN_THREAD) { e ->
                tok.completeExceptionally(e)
            }
            val token = tok.await()
            val result = withSid { userId: String ->
                TokenReportCoroutine(token)(userId)
            }
            // Only a Right result is logged, and any other outcome passes without a message.
            result.ifRight { LogSuccessAction(it) }
        } catch (e: Exception) {
            Log.e("FMS", e.localizedMessage, e)
        }
    }
}
