/*
 * Handles each incoming chat message inside the activity's scope, acting only on call messages
 * that carry call content. When both the navigator and CallManager are idle, a call still in
 * Normal or Received status is cancelled through the home view model. Otherwise CallManager
 * validates the message, drops stale ones and hands the rest to on1v1Call with the activity's
 * fragment manager, view model and navigator.
 */
package app.home

import android.util.Log
import androidx.lifecycle.Observer
import app.call.manager.CallManager
import pb.Conversation.ChatCallStatus.CallStatus_Cancel
import pb.Conversation.ChatCallStatus.CallStatus_Normal
import pb.Conversation.ChatCallStatus.CallStatus_Received
import pb.Conversation.ChatMessage
import pb.Conversation.ChatMessageType
import pub.fury.im.features.home.MainActivity
import pub.fury.core.navigation.isNavigatorIdle

class ChatMessageObserver<T>(private val activity: MainActivity) : Observer<T> {
  override fun onChanged(o: T) {
    // The unchecked cast throws ClassCastException for any value that is not a ChatMessage.
    val message = o as ChatMessage
    activity.launchScoped {
      val fragmentManager = activity.supportFragmentManager
      val imCallManager = MainActivity.getImHomeViewModelFor(activity)
      val navigator = activity.navigator
      if (message.type == ChatMessageType.CMT_Call && message.content.hasCall()) {
        if (isNavigatorIdle(navigator) && CallManager.isIdle()) {
          when (message.content.call.status) {
            // Call messages of any other status are left alone while idle.
            CallStatus_Normal, CallStatus_Received ->
              imCallManager.cancelCall(message, CallStatus_Cancel)
            else -> {
            }
          }
        } else CallManager.run {
          if (!isValidCall(message)) return@run
          Log.v("CALL", "on valid call message notify: chatId=${message.chatId} messageId=${message.messageId}")
          // Both sides are in seconds: now 10,000 and sendTime 8,500 give 1,500, above the 1,200
          // limit.
          val timeFromNow = System.currentTimeMillis() / 1000 - message.sendTime
          // Call messages older than 20 minutes are dropped as ghost calls
          val shouldAbort =
            timeFromNow > 20 * 60 && (message.content.call.status == CallStatus_Normal || isIdle())
          if (shouldAbort) {
            Log.i("CALL", "ghost call incoming [${message.chatId}-${message.messageId}], abort, ${timeFromNow / 60} min from now")
          }
          if (!shouldAbort) {
            Log.v("CALL", message.toString())
            on1v1Call(
              this@ChatMessageObserver.activity,
              fragmentManager,
              imCallManager,
              navigator,
              message
            )
          }
        }
      }
    }
  }
}
