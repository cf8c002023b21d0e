/*
 * Turns call chat messages into call dialogs. New outgoing and incoming calls each get a new
 * dialog whose arguments carry the serialized message, the app id read at construction, the room
 * id as channel name and a user signature as token. A status update goes to the open dialog of the
 * matching kind only when that dialog's message id equals the update's.
 */
package app.agora.video;

import android.os.Bundle;
import android.util.Log;

import app.config.AgoraConfig;
import app.config.AppSession;
import app.config.PaymentConfigHolder;
import app.config.SessionInfo;
import app.base.Navigator;
import app.call.manager.CallEventListener;
import app.config.ApiConfig;

import kotlin.jvm.internal.Intrinsics;

import pb.Conversation;

public final class VideoCallMessageHandler implements CallEventListener {

    /**
     * Tag for every log line of this handler.
     */
    public final String logTag = "AGORA_VIDEO_CALL";

    /**
     * Resolved once in the constructor; later changes to the session config are not seen by this
     * instance.
     */
    public final String appId;

    /**
     * Walks ApiConfig.INSTANCE, its session info and its Agora config. The first null along that
     * chain, including a null appId, leads to the empty-string fallback.
     */
    public VideoCallMessageHandler() {
        String id;
        ApiConfig session = ApiConfig.INSTANCE;
        if (session != null) {
            SessionInfo info = session.getSessionInfo();
            if (info != null) {
                AgoraConfig config = info.agoraConfig;
                if (config != null) {
                    id = config.appId;
                    if (id != null) {
                        this.appId = id;
                        return;
                    }
                }
            }
        }

        id = "";
        this.appId = id;
    }

    /**
     * Looks up the open CallSendDialog through the navigator and forwards the update to it only
     * when the message ids match.
     */
    @Override
    public void handleSendStatusUpdate(Navigator navigation, Conversation.ChatMessage chatMessage) {
        Intrinsics.checkParameterIsNotNull(navigation, "navigation");
        Intrinsics.checkParameterIsNotNull(chatMessage, "chatMessage");
        CallSendDialog dialog = (CallSendDialog) navigation.findFragment(CallSendDialog.class);
        Log.i(this.logTag, "->> handleSendStatusUpdate 旧去电状态更新 dialog=" + dialog + " dialog.messageId=" + (dialog != null ? dialog.getMessageId() : null) + " data.messageId=" + chatMessage.getMessageId());
        Long dialogMessageId = dialog != null ? dialog.getMessageId() : null;
        long messageId = chatMessage.getMessageId();
        // The Long is unboxed for a numeric comparison. For example, dialog id 42 and message id
        // 42 forward the update; 42 and 43, or no dialog at all, end in the error log.
        if (dialogMessageId != null && dialogMessageId == messageId) {
            dialog.onCallStatusUpdate(chatMessage);
        } else {
            Log.e(this.logTag, "--> handleSendStatusUpdate 旧去电状态更新 失败 dialog?.messageId()=" + (dialog != null ? dialog.getMessageId() : null) + " data.messageId=" + chatMessage.getMessageId());
        }
    }

    /**
     * Builds a CallReceiveDialog for an incoming call and shows it.
     */
    @Override
    public void handleNewReceive(Navigator navigation, Conversation.ChatMessage chatMessage) {
        Intrinsics.checkParameterIsNotNull(navigation, "navigation");
        Intrinsics.checkParameterIsNotNull(chatMessage, "chatMessage");
        Log.d(this.logTag, "handleNewReceive message_id = " + chatMessage.getMessageId());
        String rtcAppId = this.appId;
        Conversation.ChatMessageContent content = chatMessage.getContent();
        Intrinsics.checkExpressionValueIsNotNull(content, "chatMessage.content");
        Conversation.ChatCT_Call call = content.getCall();
        Intrinsics.checkExpressionValueIsNotNull(call, "chatMessage.content.call");
        // Room id as decimal text; for example, room 98765 gives channel "98765".
        String channelName = String.valueOf(call.getRoomId());
        Conversation.ChatMessageContent tokenContent = chatMessage.getContent();
        Intrinsics.checkExpressionValueIsNotNull(tokenContent, "chatMessage.content");
        Conversation.ChatCT_Call tokenCall = tokenContent.getCall();
        Intrinsics.checkExpressionValueIsNotNull(tokenCall, "chatMessage.content.call");
        // The incoming side uses the receiver signature as its token, while handleNewSend uses the
        // sender one.
        String token = tokenCall.getReceiverUserSig();
        Intrinsics.checkExpressionValueIsNotNull(token, "chatMessage.content.call.receiverUserSig");
        Intrinsics.checkParameterIsNotNull(chatMessage, "message");
        Intrinsics.checkParameterIsNotNull(rtcAppId, "appId");
        Intrinsics.checkParameterIsNotNull(channelName, "channelName");
        Intrinsics.checkParameterIsNotNull(token, "token");
        CallReceiveDialog dialog = new CallReceiveDialog();
        Bundle arguments;
        // A new fragment has no arguments yet, so a new Bundle is made; the fallback keeps
        // existing arguments if there were any.
        Bundle bundle = (arguments = dialog.getArguments()) != null ? arguments : new Bundle();
        // Stored under "message" here but under "chat_message" in handleNewSend; each key must
        // match what the receiving dialog reads.
        bundle.putByteArray("message", chatMessage.toByteArray());
        bundle.putString("rtc_appid", rtcAppId);
        bundle.putString("channelName", channelName);
        bundle.putString("token", token);
        dialog.setArguments(bundle);
        // shown as a dialog, not kept on the back stack
        navigation.showDialog(dialog, false, null);
    }

    /**
     * Same flow for an outgoing call, producing a CallSendDialog.
     */
    @Override
    public void handleNewSend(Navigator navigation, Conversation.ChatMessage chatMessage) {
        Intrinsics.checkParameterIsNotNull(navigation, "navigation");
        Intrinsics.checkParameterIsNotNull(chatMessage, "chatMessage");
        Log.d(this.logTag, "->> handlerNewSend message_id = " + chatMessage.getMessageId());
        String rtcAppId = this.appId;
        Conversation.ChatMessageContent content = chatMessage.getContent();
        Intrinsics.checkExpressionValueIsNotNull(content, "chatMessage.content");
        Conversation.ChatCT_Call call = content.getCall();
        Intrinsics.checkExpressionValueIsNotNull(call, "chatMessage.content.call");
        String channelName = String.valueOf(call.getRoomId());
        Conversation.ChatMessageContent tokenContent = chatMessage.getContent();
        Intrinsics.checkExpressionValueIsNotNull(tokenContent, "chatMessage.content");
        Conversation.ChatCT_Call tokenCall = tokenContent.getCall();
        Intrinsics.checkExpressionValueIsNotNull(tokenCall, "chatMessage.content.call");
        // The sender signature becomes the token for the caller's side.
        String token = tokenCall.getSenderUserSig();
        Intrinsics.checkExpressionValueIsNotNull(token, "chatMessage.content.call.senderUserSig");
        Intrinsics.checkParameterIsNotNull(chatMessage, "message");
        Intrinsics.checkParameterIsNotNull(rtcAppId, "appId");
        Intrinsics.checkParameterIsNotNull(channelName, "channelName");
        Intrinsics.checkParameterIsNotNull(token, "token");
        CallSendDialog dialog = new CallSendDialog();
        Bundle arguments;
        Bundle bundle = (arguments = dialog.getArguments()) != null ? arguments : new Bundle();
        bundle.putByteArray("chat_message", chatMessage.toByteArray());
        bundle.putString("rtc_appid", rtcAppId);
        bundle.putString("channelName", channelName);
        bundle.putString("token", token);
        dialog.setArguments(bundle);
        // shown as a dialog, not kept on the back stack
        navigation.showDialog(dialog, false, null);
    }

    /**
     * Mirror of handleSendStatusUpdate for incoming calls, except that a missing dialog or an id
     * mismatch is dropped without any log.
     */
    @Override
    public void handleReceiveStatusUpdate(Navigator navigation, Conversation.ChatMessage chatMessage) {
        Intrinsics.checkParameterIsNotNull(navigation, "navigation");
        Intrinsics.checkParameterIsNotNull(chatMessage, "chatMessage");
        CallReceiveDialog dialog = (CallReceiveDialog) navigation.findFragment(CallReceiveDialog.class);
        Log.d(this.logTag, "--> handleReceiveStatusUpdate message_id = " + chatMessage.getMessageId());
        Long dialogMessageId = dialog != null ? dialog.getMessageId() : null;
        long messageId = chatMessage.getMessageId();
        if (dialogMessageId != null && dialogMessageId == messageId) {
            dialog.onCallStatusUpdate(chatMessage);
        }

    }
}
