package app.call.dialog

import android.content.Context
import app.call.ui.UserIdResolver

private suspend fun CallDialog.billingCoroutine(context: Context, callType: Int) {
    // Forwards this dialog's callbacks, the call direction and the call type to the session
    // switch.
    UserIdResolver.dependency.switchSessionState(context, callbacks, isOutgoingCall, callType)
}
