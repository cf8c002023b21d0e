package app.call

import android.content.Context
import app.call.ui.UserIdResolver

class CallBillingTask(
    private val callDialog: CallDialog,
    private val param: Int
) {
    suspend operator fun Context.invoke() {
        val dialogCallbacks = callDialog.callbacks
        val isCallInitiator = callDialog.isCallInitiator
        val calledOnDependency = UserIdResolver.dependency
        calledOnDependency.switchSessionState(context = this, callbacks = dialogCallbacks, isCallInitiator = isCallInitiator, sessionType = param)
    }
}
