package app.ui.ids

import android.util.Log
import com.google.firebase.iid.FirebaseInstanceId
import com.google.firebase.iid.InstanceIdResult
import h0.j.a.d.j.b0
import h0.j.a.e.i0.i
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope

class ReportCoroutine(private val scope: CoroutineScope) {

    suspend operator fun invoke() {
        try {
            val tok = CompletableDeferred<String>()
            val instanceId = FirebaseInstanceId.getInstance()
            val instanceIdResult = instanceId.instanceId
            val next = OnTokenSuccessListener(tok)
            (instanceIdResult as b0<InstanceIdResult>).b(
                h0.j.a.d.j.i.a,
                next
            )
            // Suspends until tok is completed; nothing here bounds how long this wait can last.
            val token = tok.await()
            val result = i.E { userId: String ->
                TokenReportCoroutine(token)(userId)
            }
            i.p1(result) { LogSuccessAction(it) }
        } catch (e: Exception) {
            Log.e("FMS", e.localizedMessage, e)
        }
    }
}
