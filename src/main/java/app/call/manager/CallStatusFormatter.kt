/*
 * Turns a call's status into the text the user sees, looked up in the app's string resources for
 * the given context.
 */
package app.call.manager

import android.content.Context
import com.cupidwell.R
import pb.Conversation.ChatCallStatus

/** The text shown when a call reaches a status. */
object CallStatusFormatter {
    /**
     * A null status, and any status not listed below, falls to the else branch and reads as the
     * call having ended; both refusal statuses share one text.
     */
    fun format(context: Context, status: ChatCallStatus?): String = context.getString(
        when (status) {
            ChatCallStatus.CallStatus_Normal -> R.string.call_status_calling
            ChatCallStatus.CallStatus_Received -> R.string.call_status_received
            ChatCallStatus.CallStatus_Refuse, ChatCallStatus.CallStatus_RemoteRefused -> R.string.call_status_refused
            ChatCallStatus.CallStatus_Cancel -> R.string.call_status_cancelled
            ChatCallStatus.CallStatus_Timeout -> R.string.call_status_timeout
            ChatCallStatus.CallStatus_Busy -> R.string.call_status_busy
            ChatCallStatus.CallStatus_NetworkError -> R.string.call_status_network_error
            ChatCallStatus.CallStatus_Arrears -> R.string.call_status_arrears
            else -> R.string.call_status_ended
        }
    )
}
