/*
 * Handles taps on the call controls of a CallDialog held in target, with mode picking the control:
 * 0 toggles mute, 1 toggles handsfree, 2 hangs up, and any other mode throws a
 * NullPointerException. The two toggles flip the selected state of a cached TextView and then send
 * that new state to the dialog's TRTCCloud, so the button's look and the audio state change
 * together.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import app.core.main.call.CallViewIds;
import app.core.main.call.dialog.CallDialog;

import com.tencent.trtc.TRTCCloud;

public final class CallControlClickListener2 implements View.OnClickListener {
    public final int mode;
    public final Object target;

    @Override
    public final void onClick(View view) {
        int i = this.mode;
        if (i != 0) {
            if (i != 1) {
                if (i == 2) {
                    CallDialog callDialog = (CallDialog) this.target;
                    l0.t.c.j.b(view, "it");
                    // Hang-up is given the context of the tapped view.
                    Context context = view.getContext();
                    l0.t.c.j.b(context, "it.context");
                    callDialog.hangUp(context);
                    return;
                }
                throw null;
            } else if (((TextView) ((CallDialog) this.target).findViewCached(CallViewIds.handsfree)) != null) {
                CallDialog callDialog2 = (CallDialog) this.target;
                TextView textView = (TextView) callDialog2.findViewCached(CallViewIds.handsfree);
                l0.t.c.j.b(textView, "handsfree");
                TextView textView2 = (TextView) ((CallDialog) this.target).findViewCached(CallViewIds.handsfree);
                l0.t.c.j.b(textView2, "handsfree");
                textView.setSelected(!textView2.isSelected());
                TextView textView3 = (TextView) ((CallDialog) this.target).findViewCached(CallViewIds.handsfree);
                l0.t.c.j.b(textView3, "handsfree");
                // Read after the flip: an unselected button becomes selected and sends route 0,
                // and a selected one becomes unselected and sends 1.
                int i2 = !textView3.isSelected() ? 1 : 0;
                TRTCCloud tRTCCloud = ((CallDialog) this.target).trtcCloud;
                // Without a TRTCCloud the button still flips, but no route is sent.
                if (tRTCCloud != null) {
                    tRTCCloud.setAudioRoute(i2);
                }
            }
        } else if (((TextView) ((CallDialog) this.target).findViewCached(CallViewIds.mute)) != null) {
            CallDialog callDialog3 = (CallDialog) this.target;
            TextView textView4 = (TextView) callDialog3.findViewCached(CallViewIds.mute);
            l0.t.c.j.b(textView4, "mute");
            TextView textView5 = (TextView) ((CallDialog) this.target).findViewCached(CallViewIds.mute);
            l0.t.c.j.b(textView5, "mute");
            textView4.setSelected(!textView5.isSelected());
            TextView textView6 = (TextView) ((CallDialog) this.target).findViewCached(CallViewIds.mute);
            l0.t.c.j.b(textView6, "mute");
            // Also read after the flip, so selecting the button mutes local audio with true and
            // deselecting it unmutes with false.
            boolean isSelected = textView6.isSelected();
            TRTCCloud tRTCCloud2 = ((CallDialog) this.target).trtcCloud;
            if (tRTCCloud2 != null) {
                tRTCCloud2.muteLocalAudio(isSelected);
            }
        }
    }

    public CallControlClickListener2(int i, Object obj) {
        this.mode = i;
        this.target = obj;
    }
}
