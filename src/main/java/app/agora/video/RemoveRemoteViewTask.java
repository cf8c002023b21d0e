/*
 * Coroutine lambda that clears the remote video area. It empties the fragment's remote container,
 * which drops any renderer SurfaceViews RemoteVideoSetupRunnable added, then hides the container
 * and logs. Calls go from invoke to create, which makes a new instance bound to the given
 * completion, and then to invokeSuspend with Unit, which returns Unit without suspending.
 */
package app.agora.video;

import android.content.Context;
import android.util.Log;
import android.widget.FrameLayout;

import kotlin.ResultKt;
import androidx.core.view.ViewKt;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

@DebugMetadata(
        c = "pub.fury.im.agora.video.VideoCallDialog$removeRemoteView$1",
        f = "VideoCallDialog.kt",
        l = {},
        m = "invokeSuspend"
)
public final class RemoveRemoteViewTask extends SuspendLambda implements Function2<Object, Object, Object> {

    // Filled by create with the first argument cast to Context; anything else fails there with
    // ClassCastException.
    public Context receiverContext;
    public final VideoCallFragment dialog;

    @Override
    public final Object invoke(Object value, Object completion) {
        Intrinsics.checkParameterIsNotNull(completion, "completion");
        RemoveRemoteViewTask task = (RemoveRemoteViewTask) (Continuation) this.create(value, (Continuation) completion);
        Unit unit = Unit.INSTANCE;
        return task.invokeSuspend(unit);
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> completion) {
        Intrinsics.checkParameterIsNotNull(completion, "completion");
        RemoveRemoteViewTask task = new RemoveRemoteViewTask(this.dialog, completion);
        task.receiverContext = (Context) value;
        return (Continuation<Unit>) (Continuation) task;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // A failed result is rethrown before any view is touched.
        ResultKt.throwOnFailure(result);
        FrameLayout layout = this.dialog.remoteVideoLayout();
        // All children are removed, not only the newest, so a later RemoteVideoSetupRunnable
        // starts from an empty container; a null container skips both steps and only logs.
        if (layout != null) {
            layout.removeAllViews();
        }

        if (layout != null) {
            ViewKt.setVisible(layout, false);
        }

        String message = "->> remove remote view!!";
        Log.d(this.dialog.logTag, message);
        return Unit.INSTANCE;
    }

    public RemoveRemoteViewTask(VideoCallFragment dialog, Continuation completion) {
        // Arity 2 matches Function2; completion may be null, as RemoteUserOfflineRunnable passes
        // it.
        super(2, completion);
        this.dialog = dialog;
    }
}
