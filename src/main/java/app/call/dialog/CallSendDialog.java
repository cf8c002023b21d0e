/*
 * The dialog for an outgoing voice call, built on CallDialog. It parses its ChatMessage from the
 * "chat_message" argument bytes. When the view is created, it tracks a view event, loads the
 * receiver's avatar and background image, shows the nickname and starts SchedulerTimeoutJob,
 * keeping it in timerJob. Once the call connects, that job is passed to P, the tip is hidden and
 * the status starts counting from 00:00. The room is entered on permission grant (when already
 * Received), when a remote user enters, and from the router's status update. Hanging up reports
 * Cancel before leaving.
 */
package app.call.dialog;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.analytics.Analytics;
import app.analytics.ExitReason;
import app.call.ui.ChatAndTargetParamsSetter;
import app.call.ui.TypedChatParamsAlt;
import app.im.chat.CallManager;
import app.resource.DrawableIds;
import app.resource.LayoutIds;
import app.resource.ViewIds;

import com.google.protobuf.InvalidProtocolBufferException;

import d0.a.i1;

import java.util.HashMap;

import pb.Conversation;
import pb.User;

public class CallSendDialog extends CallDialog {
    /**
     * Holds the view lookup cache keyed by view id. It is created on first lookup and cleared from
     * r0.
     */
    public HashMap _$_findViewCache;
    /**
     * timerJob is null until G0 runs, which is why onCallConnected checks it.
     */
    public i1 timerJob;
    public final int layoutId = LayoutIds.dialog_voice_call_send;

    @Override
    public void _$_clearFindViewByIdCache() {
        HashMap hashMap = this._$_findViewCache;
        if (hashMap != null) {
            hashMap.clear();
        }
    }

    @Override
    public View _$_findCachedViewById(int i) {
        if (this._$_findViewCache == null) {
            this._$_findViewCache = new HashMap();
        }
        // An id that was not found is stored as null, so it gets looked up again on every call.
        View view = (View) this._$_findViewCache.get(Integer.valueOf(i));
        if (view == null) {
            // Before the root view G exists, the method returns null and caches nothing.
            View root = G;
            if (root == null) {
                return null;
            }
            view = root.findViewById(i);
            this._$_findViewCache.put(Integer.valueOf(i), view);
        }
        return view;
    }

    @Override // app.call.dialog.CallDialog
    public Conversation.ChatMessage loadChatMessage() {
        byte[] data = P0().getByteArray("chat_message");
        try {
            return Conversation.ChatMessage.parseFrom(data);
        } catch (InvalidProtocolBufferException e) {
            // rethrowUnchecked throws the original exception itself. The outer throw only spares
            // the method a return after the catch.
            throw CallSendDialog.<RuntimeException>rethrowUnchecked(e);
        }
    }

    @Override // app.call.dialog.CallDialog
    public void onCallConnected() {
        super.onCallConnected();
        i1 job = this.timerJob;
        if (job != null) {
            // The check is needed because onCallConnected may run before G0 has stored a job.
            h0.j.a.e.i0.i.P(job, null, 1, null);
        }
        TextView textView = (TextView) _$_findCachedViewById(ViewIds.tip);
        if (textView != null) {
            e0.a.a.a.a.p0(textView, true);
        }
        TextView textView2 = (TextView) _$_findCachedViewById(ViewIds.status);
        textView2.setVisibility(0);
        TextView textView3 = (TextView) _$_findCachedViewById(ViewIds.status);
        textView3.setText("00:00");
        // The timer coroutine starts only after the status text is reset to 00:00.
        runOnUi(new StatusTimerCoroutine(this, null));
    }

    @Override
    public void G0(View view, Bundle bundle) {
        super.G0(view, bundle);
        long chatId = getChatMessage().getChatId();
        long receiverId = getChatMessage().getReceiverId();
        // The view event is tracked with the chat id and the receiver id.
        Analytics.INSTANCE.track("view_call_send", new ChatAndTargetParamsSetter(chatId, receiverId));
        User.UserInfo receiver = getChatMessage().getReceiver();
        ImageView imageView = (ImageView) _$_findCachedViewById(ViewIds.avatar);
        ((h0.d.a.j) ((h0.d.a.j) h0.b.c.a.a.G(receiver, h0.d.a.c.e(imageView))).u(DrawableIds.ic_recommend_more)).N(imageView);
        ImageView imageView2 = (ImageView) _$_findCachedViewById(ViewIds.bg);
        ((h0.d.a.j) ((h0.d.a.j) h0.b.c.a.a.G(receiver, h0.d.a.c.e(imageView2))).I_2(h0.d.a.t.e.H(new k0.a.a.a.b(25, 3)))
                .u(DrawableIds.bg_call)).N(imageView2);
        TextView textView = (TextView) _$_findCachedViewById(ViewIds.nickname);
        textView.setText(receiver.getNickname());
        // The job is kept so that onCallConnected can pass it to P once the call connects.
        this.timerJob = runOnUi(new SchedulerTimeoutJob(this, null));
        TextView textView2 = (TextView) _$_findCachedViewById(ViewIds.status);
        textView2.setVisibility(0);
        LinearLayout linearLayout = (LinearLayout) _$_findCachedViewById(ViewIds.container);
    }

    @Override
    public void hangUp(Context context) {
        long chatId = getChatMessage().getChatId();
        User.UserInfo user = getChatMessage().getUser();
        long userId = user.getUserId();
        // The order is: track the cancel event, report Cancel with the given context, then leave
        // the room.
        ExitReason exitReason = ExitReason.Cancel;
        Analytics.INSTANCE.track("cancel_call_send", new TypedChatParamsAlt(exitReason, chatId, userId));
        reportCallStatus(Conversation.ChatCallStatus.CallStatus_Cancel, context);
        CallDialog.exitRoom$default(this, false, 1, null);
    }

    @Override // app.call.dialog.CallDialog
    public void onPermissionGrant2() {
        super.onPermissionGrant2();
        Context context = J();
        if (context != null) {
            Conversation.ChatMessageContent content = getChatMessage().getContent();
            Conversation.ChatCT_Call call = content.getCall();
            // A room is entered only when the call is already marked received and inRoom is not set.
            if (call.getStatus() == Conversation.ChatCallStatus.CallStatus_Received && !this.inRoom.get()) {
                Log.i("TRTC/CALL", "on permission granted and status is received but current user not enter room yet");
                String senderUserSig = call.getSenderUserSig();
                // The long room id is narrowed to int, the same way as in the router's ordinal-2
                // path.
                int roomId = (int) call.getRoomId();
                String senderId = String.valueOf(getChatMessage().getSenderId());
                CallDialog.enterRoom$default(this, context, senderUserSig, roomId, senderId, 0, 16, null);
            }
        }
    }

    @Override // app.call.dialog.CallDialog
    public void onRemoteUserEnter(String userId) {
        // Unlike onPermissionGrant2, this path enters the room without checking inRoom.
        super.onRemoteUserEnter(userId);
        Context context = J();
        if (context != null) {
            Conversation.ChatMessageContent content = getChatMessage().getContent();
            Conversation.ChatCT_Call call = content.getCall();
            String senderUserSig = call.getSenderUserSig();
            CallDialog.enterRoom$default(this, context, senderUserSig, (int) call.getRoomId(), String.valueOf(getChatMessage().getSenderId()), 0, 16, null);
        }
    }

    @Override
    public void g0(Bundle bundle) {
        super.g0(bundle);
        // The argument message's status is compared with the cached copy from CallManager.
        // CheckMsgStatusJob runs only when they differ and the cached status number is above 2.
        // For example, argument 1 with cached 3 starts the job, but cached 2 does nothing.
        Conversation.ChatMessage cachedMessage = ((CallManager) this.viewModel.getValue()).getCachedMessage(getChatMessage());
        if (cachedMessage != null) {
            Conversation.ChatMessageContent content = cachedMessage.getContent();
            Conversation.ChatCT_Call call = content.getCall();
            Conversation.ChatCallStatus status = call.getStatus();
            Log.i("CALL", "call send dialog onActivityCreate status=" + status + " messageId=" + getChatMessage().getMessageId());
            Conversation.ChatMessageContent content2 = getChatMessage().getContent();
            Conversation.ChatCT_Call call2 = content2.getCall();
            if (call2.getStatus() != status) {
                if (status.getNumber() > 2) {
                    runOnUi(new CheckMsgStatusJob(this, status, null));
                }
            }
        }
    }

    @Override
    public void m0(Bundle bundle) {
        super.m0(bundle);
        Log.i("CALL", h0.b.c.a.a.p("on call send dialog show messageId=").append(getChatMessage().getMessageId()).toString());
    }

    @Override
    public int getLayoutRes() {
        return this.layoutId;
    }

    @Override
    public boolean isOutgoingCall() {
        return false;
    }

    @Override
    public void r0() {
        super.r0();
        // The cache is emptied after super.r0, so later lookups search the current root view
        // again.
        _$_clearFindViewByIdCache();
    }

    // parseFrom declares a checked exception; rethrow it unchanged
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable throwable) throws T {
        // The cast is erased, so the original checked exception is thrown unchanged. Because T is
        // inferred as RuntimeException at the call site, loadChatMessage needs no throws clause.
        throw (T) throwable;
    }
}
