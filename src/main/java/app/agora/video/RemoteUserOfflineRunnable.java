/*
 * When a remote user goes offline, first hands RemoveRemoteViewTask to runOnUi to clear the remote
 * container, then calls onRemoteUserLeave on the same fragment.
 */
package app.agora.video;

public final class RemoteUserOfflineRunnable implements Runnable {
    public final VideoCallFragment fragment;

    @Override
    public final void run() {
        VideoCallFragment dialog = this.fragment;
        dialog.runOnUi(new RemoveRemoteViewTask(dialog, null));
        this.fragment.onRemoteUserLeave();
    }

    public RemoteUserOfflineRunnable(VideoCallFragment fragment) {
        this.fragment = fragment;
    }
}
