/*
 * Turns call-related chat messages into on-screen call dialogs and routes later status changes to
 * them. The two new-call handlers build a fresh outgoing or incoming dialog and fill its argument
 * Bundle with the serialized message, the RTC app id, the room id as channel name and that side's
 * user signature as token. They then show it through the Navigator. The two status handlers look
 * up the dialog of the matching class through the Navigator and forward the message only when the
 * dialog's message id equals the message's id. The only shared state is appId, read once when the
 * handler is constructed.
 */
package app.call.chat;

import android.os.Bundle;
import android.util.Log;

import app.base.Navigator;
import app.config.AgoraConfig;
import app.config.ApiConfig;
import app.config.SessionInfo;
import app.call.manager.CallEventListener;
import kotlin.jvm.internal.Intrinsics;

import pb.Conversation;

public final class CallMessageHandler implements CallEventListener {
    public final String logTag = "AGORA_CALL";
    /**
     * Fixed at construction: a session config that appears or changes later is not seen by this
     * handler. It is never null, so every dialog gets at least an empty string.
     */
    public final String appId;

    public CallMessageHandler() {
        // RTC app id from the current session's config, empty when any part of it is missing
        SessionInfo config = ApiConfig.INSTANCE.getSessionInfo();
        AgoraConfig agoraConfig;
        String rtcAppId;
        if (config == null || (agoraConfig = config.agoraConfig) == null || (rtcAppId = agoraConfig.appId) == null) {
            rtcAppId = "";
        }
        appId = rtcAppId;
    }

    @Override
    public void handleSendStatusUpdate(Navigator navigation, Conversation.ChatMessage data) {
        Intrinsics.checkNotNullParameter(navigation, "navigation");
        Intrinsics.checkNotNullParameter(data, "chatMessage");
        // Null when no CallSendDialog is currently found, which makes dialogMessageId null below
        // and sends the update to the error branch.
        CallSendDialog dialog = navigation.findFragment(CallSendDialog.class);
        Log.i(logTag, "->> handleSendStatusUpdate 旧去电状态更新 dialog=" + dialog + " dialog.messageId=" + (dialog != null ? dialog.getMessageId() : null) + " data.messageId=" + data.getMessageId());
        Long dialogMessageId = dialog != null ? dialog.getMessageId() : null;
        // Forwards only when both ids match, for example a dialog id of 42 and a data id of 42. A
        // data id of 43, or a dialog with no id, is logged as an error and dropped.
        if (dialogMessageId != null && dialogMessageId.longValue() == data.getMessageId()) {
            dialog.onCallStatusUpdate(data);
        } else {
            Log.e(logTag, "--> handleSendStatusUpdate 旧去电状态更新 失败 dialog?.messageId()=" + (dialog != null ? dialog.getMessageId() : null) + " data.messageId=" + data.getMessageId());
        }

    }

    @Override
    public void handleNewReceive(Navigator navigation, Conversation.ChatMessage chatMessage) {
        Intrinsics.checkNotNullParameter(navigation, "navigation");
        Intrinsics.checkNotNullParameter(chatMessage, "chatMessage");
        Log.d(logTag, "handleNewReceive message_id = " + chatMessage.getMessageId());
        String appId = this.appId;
        // The channel name is the string form of the room id, so a room id of 1234 becomes "1234".
        String valueOf = String.valueOf(chatMessage.getContent().getCall().getRoomId());
        String receiverUserSig = chatMessage.getContent().getCall().getReceiverUserSig();
        Intrinsics.checkNotNullExpressionValue(receiverUserSig, "chatMessage.content.call.receiverUserSig");
        // These checks repeat ones already done above, and appId cannot be null after the
        // constructor. The names only label a failure.
        Intrinsics.checkNotNullParameter(chatMessage, "message");
        Intrinsics.checkNotNullParameter(appId, "appId");
        Intrinsics.checkNotNullParameter(valueOf, "channelName");
        Intrinsics.checkNotNullParameter(receiverUserSig, "token");
        CallReceiveDialog receiveDialog = new CallReceiveDialog();
        // A newly created fragment may have no Bundle yet, so one is created to keep the puts
        // below from failing on null.
        Bundle arguments = receiveDialog.getArguments();
        if (arguments == null) {
            arguments = new Bundle();
        }
        // The receive dialog reads the message under "message", while the send dialog uses
        // "chat_message". Each dialog must read its own key, so renaming one side breaks
        // deserialization.
        arguments.putByteArray("message", chatMessage.toByteArray());
        arguments.putString("rtc_appid", appId);
        arguments.putString("channelName", valueOf);
        arguments.putString("token", receiverUserSig);
        receiveDialog.setArguments(arguments);
        navigation.showDialog(receiveDialog, false, null);

    }

    @Override
    public void handleNewSend(Navigator navigation, Conversation.ChatMessage chatMessage) {
        Intrinsics.checkNotNullParameter(navigation, "navigation");
        Intrinsics.checkNotNullParameter(chatMessage, "chatMessage");
        Log.d(logTag, "->> handlerNewSend message_id = " + chatMessage.getMessageId());
        String appId = this.appId;
        String valueOf = String.valueOf(chatMessage.getContent().getCall().getRoomId());
        String senderUserSig = chatMessage.getContent().getCall().getSenderUserSig();
        Intrinsics.checkNotNullExpressionValue(senderUserSig, "chatMessage.content.call.senderUserSig");
        Intrinsics.checkNotNullParameter(chatMessage, "message");
        Intrinsics.checkNotNullParameter(appId, "appId");
        Intrinsics.checkNotNullParameter(valueOf, "channelName");
        Intrinsics.checkNotNullParameter(senderUserSig, "token");
        CallSendDialog sendDialog = new CallSendDialog();
        Bundle arguments = sendDialog.getArguments();
        if (arguments == null) {
            arguments = new Bundle();
        }
        arguments.putByteArray("chat_message", chatMessage.toByteArray());
        arguments.putString("rtc_appid", appId);
        arguments.putString("channelName", valueOf);
        // The outgoing side joins with the sender's signature, while handleNewReceive uses the
        // receiver's.
        arguments.putString("token", senderUserSig);
        sendDialog.setArguments(arguments);
        navigation.showDialog(sendDialog, false, null);

    }

    @Override
    public void handleReceiveStatusUpdate(Navigator navigation, Conversation.ChatMessage chatMessage) {
        Intrinsics.checkNotNullParameter(navigation, "navigation");
        Intrinsics.checkNotNullParameter(chatMessage, "chatMessage");
        CallReceiveDialog dialog = navigation.findFragment(CallReceiveDialog.class);
        Log.d(logTag, "--> handleReceiveStatusUpdate dialog = " + dialog + " message_id = " + chatMessage.getMessageId());
        Long dialogMessageId = dialog != null ? dialog.getMessageId() : null;
        // Unlike handleSendStatusUpdate, a missing dialog or an id mismatch is ignored here
        // without an error log.
        if (dialogMessageId != null && dialogMessageId.longValue() == chatMessage.getMessageId()) {
            dialog.onCallStatusUpdate(chatMessage);
        }
    }
}
