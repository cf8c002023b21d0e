/*
 * Routes call events to the two call dialogs. A new incoming or outgoing call serializes its
 * ChatMessage into the arguments bundle of a fresh CallReceiveDialog or CallSendDialog and opens
 * it through the navigator. A state change or status update looks up the dialog already shown. It
 * acts only when that dialog's message id equals the event's, and then replaces the dialog's
 * chatMessage before reacting. The receive side hands status values other than Normal and Received
 * to a coroutine. The send side enters the room on ordinal 2, ignores ordinal 1 and passes the
 * rest to CallStatusUpdateJob.
 */
package app.call.dialog;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

import app.base.Navigator;
import app.call.manager.CallEventListener;
import app.call.manager.CallStatusFormatter;

import pb.Conversation;

public final class CallDialogRouter implements CallEventListener {
    public final String TAG = "TRTC_CALL";

    @Override // app.call.manager.CallEventListener
    public void onCallStateChange(Navigator navigator, Conversation.ChatMessage chatMessage) {
        CallReceiveDialog callReceiveDialog = navigator.findFragment(CallReceiveDialog.class);
        Log.i(this.TAG, "receive call -> on call state change");
        // With no receive dialog shown, the id is null and the match below fails, so the event is
        // dropped.
        Long dialogMessageId = callReceiveDialog != null ? callReceiveDialog.getMessageId3() : null;
        long messageId = chatMessage.getMessageId();
        // The id match keeps an event for another call from touching the dialog on screen.
        if (dialogMessageId != null && dialogMessageId.longValue() == messageId) {
            // The new message is stored first, so the coroutine started below sees the updated
            // status.
            callReceiveDialog.chatMessage = chatMessage;
            Context context = callReceiveDialog.Q0();
            Conversation.ChatMessageContent content = chatMessage.getContent();
            Conversation.ChatCT_Call call = content.getCall();
            Conversation.ChatCallStatus status = call.getStatus();
            h0.j.a.e.i0.i.q3(CallStatusFormatter.describe(context, status), false, 2);
            Conversation.ChatMessageContent content2 = chatMessage.getContent();
            Conversation.ChatCT_Call call2 = content2.getCall();
            // Normal and Received only produce the status text. Any other status, such as Cancel
            // or Arrears, also schedules CallStatusUpdateCoroutine on the UI.
            if (call2.getStatus() != Conversation.ChatCallStatus.CallStatus_Normal) {
                Conversation.ChatMessageContent content3 = chatMessage.getContent();
                Conversation.ChatCT_Call call3 = content3.getCall();
                if (call3.getStatus() != Conversation.ChatCallStatus.CallStatus_Received) {
                    callReceiveDialog.runOnUi(new CallStatusUpdateCoroutine(callReceiveDialog, null));
                }
            }
        }
    }

    @Override // app.call.manager.CallEventListener
    public void onNewCallReceived(Navigator navigator, Conversation.ChatMessage chatMessage) {
        Log.i(this.TAG, "receive call -> on new call receive");
        CallReceiveDialog callReceiveDialog = new CallReceiveDialog();
        // An existing arguments bundle is reused and a new one is made only when there is none.
        // The receive dialog gets its bytes under "message", while the send dialog uses
        // "chat_message".
        Bundle bundle = callReceiveDialog.g_3;
        if (bundle == null) {
            bundle = new Bundle();
        }
        bundle.putByteArray("message", chatMessage.toByteArray());
        callReceiveDialog.U0(bundle);
        h0.j.a.e.i0.i.G2(navigator, callReceiveDialog, false, null, 4, null);
    }

    @Override // app.call.manager.CallEventListener
    public void onNewCallSend(Navigator navigator, Conversation.ChatMessage chatMessage) {
        Log.i(this.TAG, "send call -> new call send");
        CallSendDialog callSendDialog = new CallSendDialog();
        Bundle bundle = callSendDialog.g_3;
        if (bundle == null) {
            bundle = new Bundle();
        }
        // This key must match the one CallSendDialog.loadChatMessage parses back.
        bundle.putByteArray("chat_message", chatMessage.toByteArray());
        callSendDialog.U0(bundle);
        h0.j.a.e.i0.i.G2(navigator, callSendDialog, false, null, 4, null);
    }

    @Override // app.call.manager.CallEventListener
    public void onStatusUpdate(Navigator navigator, Conversation.ChatMessage chatMessage) {
        CallSendDialog callSendDialog = navigator.findFragment(CallSendDialog.class);
        String tag = this.TAG;
        StringBuilder sb = new StringBuilder();
        sb.append("send status update -> \u65e7\u53bb\u7535\u72b6\u6001\u66f4\u65b0 dialog=");
        sb.append(callSendDialog);
        sb.append(" dialog.messageId=");
        // dialogId stays null unless a send dialog exists, and it is used only in the error log.
        Long dialogId = null;
        sb.append(callSendDialog != null ? callSendDialog.getMessageId3() : null);
        sb.append(" data.messageId=");
        sb.append(chatMessage.getMessageId());
        Log.i(tag, sb.toString());
        Long dialogMessageId = callSendDialog != null ? callSendDialog.getMessageId3() : null;
        long messageId = chatMessage.getMessageId();
        // On a missing dialog or an id mismatch the update is only logged as an error and never
        // applied.
        if (dialogMessageId == null || dialogMessageId.longValue() != messageId) {
            String errorTag = this.TAG;
            StringBuilder builder = h0.b.c.a.a.p("send status update -> \u65e7\u53bb\u7535\u72b6\u6001\u66f4\u65b0 \u5931\u8d25 dialog?.messageId()=");
            if (callSendDialog != null) {
                dialogId = callSendDialog.getMessageId3();
            }
            builder.append(dialogId);
            builder.append(" data.messageId=");
            builder.append(chatMessage.getMessageId());
            Log.e(errorTag, builder.toString());
        } else {
            callSendDialog.chatMessage = chatMessage;
            Conversation.ChatMessageContent content = chatMessage.getContent();
            Conversation.ChatCT_Call call = content.getCall();
            Conversation.ChatCallStatus status = call.getStatus();
            // A null status skips the ordinal checks and falls through to CallStatusUpdateJob.
            if (status != null) {
                int ordinal = status.ordinal();
                // Ordinal 1 returns at once, after chatMessage has already been replaced.
                if (ordinal == 1) {
                    return;
                }
                // Ordinal 2 enters the room with the sender's user sig and sender id. The long
                // room id is cast to int, so values beyond the int range wrap. If the dialog has
                // no context, it returns without entering the room or scheduling a job.
                if (ordinal == 2) {
                    Log.i("TRTC/CALL", h0.b.c.a.a.p("on send call status update : ").append(call.getStatus()).toString());
                    Context context = callSendDialog.J();
                    if (context != null) {
                        String senderUserSig = call.getSenderUserSig();
                        CallDialog.enterRoom$default(callSendDialog, context, senderUserSig, (int) call.getRoomId(), String.valueOf(chatMessage.getSenderId()), 0, 16, null);
                    }
                    return;
                }
            }
            // Every remaining status is handled on the UI thread by CallStatusUpdateJob.
            callSendDialog.runOnUi(new CallStatusUpdateJob(callSendDialog, call, null));
        }
    }
}
