/*
 * Once the channel is left, hands a RemoveLocalViewTask for this fragment to runOnUi, which clears
 * and hides the local preview container.
 */
package app.agora.video;

public final class LeaveChannelRunnable implements Runnable {
    public final VideoCallFragment fragment;

    @Override
    public final void run() {
        VideoCallFragment dialog = this.fragment;
        dialog.runOnUi(new RemoveLocalViewTask(dialog, null));
    }

    public LeaveChannelRunnable(VideoCallFragment fragment) {
        this.fragment = fragment;
    }
}
