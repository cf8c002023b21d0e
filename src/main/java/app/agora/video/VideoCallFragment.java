/*
 * Abstract base for a video call dialog on the Agora RtcEngine, with subclasses supplying the
 * local and remote FrameLayouts. requestPermissions builds a PermissionRequest whose grant
 * callback reaches onPermissionGranted, which enables video, sets the encoder and posts a task
 * that puts a local preview into the local layout. createRtcEngine maps engine events to UI work:
 * joining calls onEnterRoom, a decoded remote stream adds a remote renderer, a remote user going
 * offline clears it, and leaving clears the local preview. The inherited rtcEngine field and
 * logTag are shared with the runnables and tasks of this package.
 */
package app.agora.video;

import android.content.Context;
import android.util.Log;
import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;

import app.call.AgoraEventListener;
import app.call.CallDialog;
import app.call.CallRefuseTask;
import app.im.feature.call.R;
import app.permission.PermissionRequest;
import kotlin.ResultKt;
import androidx.core.view.ViewKt;

import io.agora.rtc.IRtcEngineEventHandler;
import io.agora.rtc.RtcEngine;
import io.agora.rtc.video.VideoCanvas;
import io.agora.rtc.video.VideoEncoderConfiguration;

import java.util.HashMap;
import java.util.List;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.functions.Function3;
import kotlin.jvm.internal.FunctionReference;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KDeclarationContainer;

public abstract class VideoCallFragment extends CallDialog {

    /**
     * Cache from view id (boxed to Integer) to the View found under the fragment's root;
     * findViewCached creates it lazily and onWindowInit empties it.
     */
    public HashMap viewCache32;

    /**
     * Container for the local preview; callers here treat null as no container and skip the view
     * work.
     */
    public abstract FrameLayout localVideoLayout();

    /**
     * Container for remote renderers; RemoteVideoSetupRunnable and RemoveRemoteViewTask handle
     * null the same way.
     */
    public abstract FrameLayout remoteVideoLayout();

    /**
     * Returns true unconditionally at this level; the method is not final, so a subclass can
     * answer differently.
     */
    @Override
    public boolean isCallInitiator() {
        return true;
    }

    /**
     * Only empties the view cache; the null check covers the case where findViewCached was never
     * called.
     */
    @Override
    public void onWindowInit() {
        HashMap map = viewCache32;
        if (map != null) {
            map.clear();
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Runs after super, so any lookup after this point goes back to the new view hierarchy
        // instead of returning views from the destroyed one.
        onWindowInit();
    }

    /**
     * Tag for the debug logs here and in the package's runnables and tasks, which read it through
     * the fragment.
     */
    public final String logTag = "AGORA_VIDEO";

    /**
     * Stores a new PermissionRequest in the inherited permissionHelper field; with no context it
     * returns early and leaves the field as it was.
     */
    @Override
    public void requestPermissions() {
        final Context context = getContext();
        if (context == null) {
            return;
        }
        Object companion = PermissionRequest.Companion;
        final String message = context.getString(R.string.permission_req_make_a_call);
        // Throws if the string lookup yielded null.
        Intrinsics.checkExpressionValueIsNotNull(message, "context.getString(R.stri…rmission_req_make_a_call)");
        // Microphone, camera and external storage read and write, in one fixed-size list handed to
        // PermissionRequest.
        final List permissions = java.util.Arrays.asList(new String[]{"android.permission.RECORD_AUDIO", "android.permission.CAMERA", "android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.READ_EXTERNAL_STORAGE"});

        // Reference bound to this fragment: invoke calls onPermissionGranted, while getOwner,
        // getName and getSignature describe the target for Kotlin reflection.
        final class PermissionGrantReference extends FunctionReference implements Function0 {
            PermissionGrantReference(VideoCallFragment fragment) {
                super(0, fragment);
            }

            @Override
            public final KDeclarationContainer getOwner() {
                return Reflection.getOrCreateKotlinClass(VideoCallFragment.class);
            }

            @Override
            public final String getName() {
                return "onPermissionGrant";
            }

            @Override
            public final String getSignature() {
                return "onPermissionGrant()V";
            }

            @Override
            public Object invoke() {
                ((VideoCallFragment) this.receiver).onPermissionGranted();
                return Unit.INSTANCE;
            }
        }

        // Same shape for the refusal path: invoke logs under the separate tag "AGORA/CALL" and
        // then calls onPermissionInsufficient.
        final class PermissionInsufficientReference extends FunctionReference implements Function0 {
            PermissionInsufficientReference(VideoCallFragment fragment) {
                super(0, fragment);
            }

            @Override
            public final KDeclarationContainer getOwner() {
                return Reflection.getOrCreateKotlinClass(VideoCallFragment.class);
            }

            @Override
            public final String getName() {
                return "onPermissionInsufficient";
            }

            @Override
            public final String getSignature() {
                return "onPermissionInsufficient()V";
            }

            @Override
            public Object invoke() {
                VideoCallFragment fragment = (VideoCallFragment) this.receiver;
                Log.e("AGORA/CALL", "Permission insufficient!");
                fragment.onPermissionInsufficient();
                return Unit.INSTANCE;
            }
        }

        // Both callbacks capture this fragment as their receiver.
        permissionHelper = new PermissionRequest(this, context, message, permissions, new PermissionGrantReference(this), new PermissionInsufficientReference(this));
    }

    /**
     * Returns null when there is no context, or when the setup or RtcEngine.create throws. Every
     * listener field is set before create, so the engine has its handlers from the start.
     */
    @Override
    public RtcEngine createRtcEngine() {
        final Context context = getContext();
        if (context == null) {
            return null;
        }

        try {
            String appId = getAppId();
            AgoraEventListener listener = new AgoraEventListener();

            // Bridges the listener's boxed Function1 to an int overload. The argument is cast to
            // Number, so a non-numeric value throws ClassCastException. The callbacks below unpack
            // their arguments the same way.
            final class EngineStatusCallback extends Lambda implements Function1 {
                EngineStatusCallback() {
                    super(1);
                }

                @Override
                public Object invoke(Object value) {
                    this.invoke(((Number) value).intValue());
                    return Unit.INSTANCE;
                }

                public final void invoke(final int uid) {
                    // Posts a SetUidTask carrying the reported uid through runOnUi.
                    runOnUi(new SetUidTask(VideoCallFragment.this, uid, null));
                }
            }
            listener.onEngineStatus = new EngineStatusCallback();

            // Only SetChannelTask is posted; the error text itself is not passed along.
            final class EngineErrorCallback extends Lambda implements Function1 {
                EngineErrorCallback() {
                    super(1);
                }

                @Override
                public Object invoke(Object value) {
                    this.invoke((String) value);
                    return Unit.INSTANCE;
                }

                public final void invoke(String it) {
                    runOnUi(new SetChannelTask(VideoCallFragment.this, null));
                }
            }
            listener.onEngineError = new EngineErrorCallback();

            // Network quality reports are only logged; for example uid 7, tx 1 and rx 2 give
            // "network quality uid -> 7 tx -> 1 rx -> 2".
            final class NetworkQualityCallback extends Lambda implements Function3 {
                NetworkQualityCallback() {
                    super(3);
                }

                @Override
                public Object invoke(Object uid, Object tx, Object rx) {
                    this.invoke(((Number) uid).intValue(), ((Number) tx).intValue(), ((Number) rx).intValue());
                    return Unit.INSTANCE;
                }

                public final void invoke(final int uid, final int tx, final int rx) {
                    String logMsg = "network quality uid -> " + uid + " tx -> " + tx + " rx -> " + rx;
                    Log.d(logTag, logMsg);
                }
            }
            listener.onNetworkQuality = new NetworkQualityCallback();

            final class JoinChannelCallback extends Lambda implements Function2 {
                JoinChannelCallback() {
                    super(2);
                }

                @Override
                public Object invoke(Object channelName, Object uid) {
                    this.invoke((String) channelName, ((Number) uid).intValue());
                    return Unit.INSTANCE;
                }

                public final void invoke(String channelName, final int uid) {
                    String logMsg = "local user join channel uid : " + uid + " channel : " + channelName;
                    Log.d(logTag, logMsg);
                    // The runOnUiThread hop moves onEnterRoom onto the main thread.
                    // requireActivity throws IllegalStateException if the fragment is no longer
                    // attached when the event arrives.
                    requireActivity().runOnUiThread(() -> onEnterRoom());
                }
            }
            listener.onJoinChannel = new JoinChannelCallback();

            final class LeaveChannelCallback extends Lambda implements Function1 {
                LeaveChannelCallback() {
                    super(1);
                }

                @Override
                public Object invoke(Object stats) {
                    this.invoke((IRtcEngineEventHandler.RtcStats) stats);
                    return Unit.INSTANCE;
                }

                /**
                 * Stats are only logged. LeaveChannelRunnable then posts RemoveLocalViewTask, so
                 * local cleanup passes through two hops.
                 */
                public final void invoke(IRtcEngineEventHandler.RtcStats stats) {
                    Log.d(logTag, "local user leave channel status -> " + stats);
                    requireActivity().runOnUiThread(new LeaveChannelRunnable(VideoCallFragment.this));
                }
            }
            listener.onLeaveChannel = new LeaveChannelCallback();

            final class RemoteUserJoinCallback extends Lambda implements Function1 {
                RemoteUserJoinCallback() {
                    super(1);
                }

                @Override
                public Object invoke(Object uid) {
                    this.invoke(((Number) uid).intValue());
                    return Unit.INSTANCE;
                }

                public final void invoke(final int uid) {
                    String logMsg = "remote user join channel uid -> " + uid;
                    Log.d(logTag, logMsg);
                    // The uid reaches onRemoteUserJoin as its decimal string; for example, 1001
                    // becomes "1001".
                    requireActivity().runOnUiThread(() -> onRemoteUserJoin(String.valueOf(uid)));
                }
            }
            listener.onRemoteUserJoin = new RemoteUserJoinCallback();

            final class RemoteUserOfflineCallback extends Lambda implements Function2 {
                RemoteUserOfflineCallback() {
                    super(2);
                }

                @Override
                public Object invoke(Object uid, Object reason) {
                    this.invoke(((Number) uid).intValue(), ((Number) reason).intValue());
                    return Unit.INSTANCE;
                }

                /**
                 * The offline reason is only logged; RemoteUserOfflineRunnable clears the remote
                 * container and calls onRemoteUserLeave without it.
                 */
                public final void invoke(final int uid, final int reason) {
                    Log.d(logTag, "remote user -> " + uid + " left reason -> " + reason);
                    requireActivity().runOnUiThread(new RemoteUserOfflineRunnable(VideoCallFragment.this));
                }
            }
            listener.onRemoteUserOffline = new RemoteUserOfflineCallback();

            final class RemoteVideoDecodedCallback extends Lambda implements Function1 {
                RemoteVideoDecodedCallback() {
                    super(1);
                }

                @Override
                public Object invoke(Object uid) {
                    this.invoke(((Number) uid).intValue());
                    return Unit.INSTANCE;
                }

                public final void invoke(final int uid) {
                    String logMsg = "remote user -> " + uid + " video come and begin encoding";
                    Log.d(logTag, logMsg);
                    // A new RemoteVideoSetupRunnable is made per event, so each decoded-stream
                    // event adds another renderer to the remote layout.
                    requireActivity().runOnUiThread(new RemoteVideoSetupRunnable(VideoCallFragment.this, uid));
                }
            }
            listener.onRemoteVideoDecoded = new RemoteVideoDecodedCallback();

            final class RemoteVideoStateCallback extends Lambda implements Function2 {
                RemoteVideoStateCallback() {
                    super(2);
                }

                @Override
                public Object invoke(Object uid, Object state) {
                    this.invoke(((Number) uid).intValue(), ((Number) state).intValue());
                    return Unit.INSTANCE;
                }

                /**
                 * Remote video state changes are logged and have no other effect.
                 */
                public final void invoke(final int uid, final int state) {
                    Log.d(logTag, "remote user -> " + uid + " state changed to -> " + state);
                }
            }
            listener.onRemoteVideoState = new RemoteVideoStateCallback();

            return RtcEngine.create(context, appId, listener);
        } catch (Exception e) {
            String logMsg = "create engine failed e -> " + e.getMessage();
            Log.i(logTag, logMsg, null);
            return null;
        }
    }

    /**
     * Checks the three arguments for null, throwing if any is null, and otherwise defers entirely
     * to CallDialog.enterRoom.
     */
    @Override
    public void enterRoom(Context context, String token, String channelName) {
        Intrinsics.checkParameterIsNotNull(context, "context");
        Intrinsics.checkParameterIsNotNull(token, "token");
        Intrinsics.checkParameterIsNotNull(channelName, "channelName");
        super.enterRoom(context, token, channelName);
    }

    @Override
    public void onPermissionGranted() {
        // super runs first, and the engine is read only afterwards. If rtcEngine is still null at
        // that point, no video is enabled and no local preview is posted.
        super.onPermissionGranted();
        RtcEngine engine = this.rtcEngine;
        if (engine != null) {
            engine.enableVideo();
            // Encodes at 640x360 and 30 fps, with bitrate argument 0 and a fixed portrait
            // orientation.
            engine.setVideoEncoderConfiguration(new VideoEncoderConfiguration(VideoEncoderConfiguration.VD_640x360, VideoEncoderConfiguration.FRAME_RATE.FRAME_RATE_FPS_30, 0, VideoEncoderConfiguration.ORIENTATION_MODE.ORIENTATION_MODE_FIXED_PORTRAIT));
            Log.d(logTag, "enable video before join channel");

            // Coroutine lambda for the local preview, following the same invoke, create and
            // invokeSuspend sequence as RemoveLocalViewTask; it reads localVideoLayout and
            // rtcEngine from the enclosing fragment.
            @DebugMetadata(c = "pub.fury.im.agora.video.VideoCallDialog$onPermissionGrant$2", f = "VideoCallDialog.kt", l = {}, m = "invokeSuspend")
            final class SetupLocalVideoTask extends SuspendLambda implements Function2<Object, Object, Object> {
                public Context receiverContext;

                SetupLocalVideoTask(Continuation completion) {
                    super(2, completion);
                }

                @Override
                public final Object invoke(Object value, Object completion) {
                    Intrinsics.checkParameterIsNotNull(completion, "completion");
                    SetupLocalVideoTask task = (SetupLocalVideoTask) (Continuation) this.create(value, (Continuation) completion);
                    Unit unit = Unit.INSTANCE;
                    return task.invokeSuspend(unit);
                }

                @Override
                public final Continuation<Unit> create(Object value, Continuation<?> completion) {
                    Intrinsics.checkParameterIsNotNull(completion, "completion");
                    SetupLocalVideoTask task = new SetupLocalVideoTask(completion);
                    task.receiverContext = (Context) value;
                    return (Continuation<Unit>) (Continuation) task;
                }

                @Override
                public final Object invokeSuspend(Object result) {
                    // The engine and context are read again when the task runs, not when it was
                    // posted. If either is missing, the task ends with Unit and makes no view
                    // changes.
                    ResultKt.throwOnFailure(result);
                    FrameLayout layout = localVideoLayout();
                    RtcEngine rtc = rtcEngine;
                    if (rtc == null) {
                        return Unit.INSTANCE;
                    }
                    Context context = VideoCallFragment.this.getContext();
                    if (context == null) {
                        return Unit.INSTANCE;
                    }

                    Intrinsics.checkExpressionValueIsNotNull(context, "context ?: return");
                    if (layout != null) {
                        ViewKt.setVisible(layout, true);
                    }

                    SurfaceView view = RtcEngine.CreateRendererView(context);
                    // Places this surface above ordinary SurfaceViews in the window, such as the
                    // remote renderers, which do not set this flag.
                    view.setZOrderMediaOverlay(true);
                    if (layout != null) {
                        // As on the remote path, a null layout still leads to setupLocalVideo with
                        // a view that is never attached.
                        layout.addView(view, new FrameLayout.LayoutParams(-1, -1));
                    }

                    VideoCanvas canvas = new VideoCanvas(view, 1, 0);
                    rtc.setupLocalVideo(canvas);
                    Log.d(logTag, "local user -> set local video success!");
                    return Unit.INSTANCE;
                }
            }

            // Posted with a null completion, like the removal tasks.
            runOnUi(new SetupLocalVideoTask(null));
        }
    }

    /**
     * Returns the cached view for id, or finds it under getView() and caches it. For example, the
     * first call for id 5 misses, calls findViewById(5) and stores the result; a second call for 5
     * returns it from the map.
     */
    @Override
    public View findViewCached(int id) {
        if (this.viewCache32 == null) {
            this.viewCache32 = new HashMap();
        }

        View root;
        View view;
        if ((view = (View) this.viewCache32.get(id)) == null) {
            root = getView();
            // Without a root view the method returns null and caches nothing, so a later call
            // retries.
            if (root == null) {
                return null;
            }

            view = root.findViewById(id);
            // A null lookup result is stored too, but get then returns null again, so such an id
            // is searched for on every call.
            this.viewCache32.put(id, view);
        }
        return view;
    }
}
