/*
 * Attaches a renderer for one remote user. It shows the fragment's remote container, adds a new
 * SurfaceView to it and binds that view to the user's uid on the fragment's RtcEngine. It does
 * nothing when the engine or context is missing.
 */
package app.agora.video;

import android.content.Context;
import android.util.Log;
import android.view.SurfaceView;
import android.widget.FrameLayout;

import io.agora.rtc.RtcEngine;
import io.agora.rtc.video.VideoCanvas;

import kotlin.jvm.internal.Intrinsics;

import androidx.core.view.ViewKt;

public final class RemoteVideoSetupRunnable implements Runnable {
    public final VideoCallFragment fragment;
    public final int uid;

    @Override
    public final void run() {
        VideoCallFragment dialog = this.fragment;
        int remoteUid = this.uid;
        FrameLayout layout = dialog.remoteVideoLayout();
        RtcEngine engine = dialog.rtcEngine;
        // With no engine or no context the runnable returns silently, so nothing is shown or
        // logged.
        if (engine != null) {
            Context context = dialog.getContext();
            if (context != null) {
                Intrinsics.checkExpressionValueIsNotNull(context, "context ?: return");
                if (layout != null) {
                    ViewKt.setVisible(layout, true);
                }

                SurfaceView view = RtcEngine.CreateRendererView(context);
                if (layout != null) {
                    // Views are added, not swapped: each run adds another full-size child (-1 is
                    // MATCH_PARENT), and earlier ones stay until RemoveRemoteViewTask removes all
                    // children. A null container still gets its SurfaceView bound to the engine
                    // below, but that view is never shown.
                    layout.addView(view, new FrameLayout.LayoutParams(-1, -1));
                }

                VideoCanvas canvas = new VideoCanvas(view, 1, remoteUid);
                engine.setupRemoteVideo(canvas);
                String tag = dialog.logTag;
                String logMsg = "remote user -> " + remoteUid + " set remote video success!";
                Log.d(tag, logMsg);
            }
        }
    }

    public RemoteVideoSetupRunnable(VideoCallFragment fragment, int uid) {
        this.fragment = fragment;
        this.uid = uid;
    }
}
