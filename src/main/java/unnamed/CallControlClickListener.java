/*
 * Click listener for a CallDialog whose id selects the action. Id 0 toggles the mute view and the
 * local audio stream; id 1 toggles the handsfree view and the speakerphone; id 2 cancels the
 * dialog with the clicked view's context. Each toggle's state lives in the view's selected flag.
 * The flag is read back after flipping and passed to the dialog's rtcEngine. With a null engine
 * the view still flips, but no engine call is made.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import app.call.CallDialog;
import app.ui.ids.ViewIds;

import io.agora.rtc.RtcEngine;

import kotlin.jvm.internal.Intrinsics;

public final class CallControlClickListener implements View.OnClickListener {
   public final int id;
   public final Object dialog;

   @Override
   public final void onClick(View view) {
      RtcEngine engine;
      boolean selected;
      switch(this.id) {
      case 0:
         // The whole mute action is skipped when the dialog has no mute view.
         if ((TextView)((CallDialog)this.dialog).findViewCached(ViewIds.mute) != null) {
            TextView muteView = (TextView)((CallDialog)this.dialog).findViewCached(ViewIds.mute);
            Intrinsics.checkExpressionValueIsNotNull(muteView, "mute");
            TextView currentMuteView = (TextView)((CallDialog)this.dialog).findViewCached(ViewIds.mute);
            Intrinsics.checkExpressionValueIsNotNull(currentMuteView, "mute");
            // Flip first, then read back. A mute view that was not selected becomes selected, and
            // muteLocalAudioStream(true) follows, so the engine gets the state the view now shows.
            muteView.setSelected(!currentMuteView.isSelected());
            currentMuteView = (TextView)((CallDialog)this.dialog).findViewCached(ViewIds.mute);
            Intrinsics.checkExpressionValueIsNotNull(currentMuteView, "mute");
            selected = currentMuteView.isSelected();
            engine = ((CallDialog)this.dialog).rtcEngine;
            if (engine != null) {
               engine.muteLocalAudioStream(selected);
            }
         }
         break;
      case 1:
         if ((TextView)((CallDialog)this.dialog).findViewCached(ViewIds.handsfree) != null) {
            TextView handsfreeView = (TextView)((CallDialog)this.dialog).findViewCached(ViewIds.handsfree);
            Intrinsics.checkExpressionValueIsNotNull(handsfreeView, "handsfree");
            TextView currentHandsfreeView = (TextView)((CallDialog)this.dialog).findViewCached(ViewIds.handsfree);
            Intrinsics.checkExpressionValueIsNotNull(currentHandsfreeView, "handsfree");
            // Same flip-then-read order as mute: a newly selected view turns the speakerphone on,
            // and a cleared one turns it off.
            handsfreeView.setSelected(!currentHandsfreeView.isSelected());
            TextView updatedHandsfreeView = (TextView)((CallDialog)this.dialog).findViewCached(ViewIds.handsfree);
            Intrinsics.checkExpressionValueIsNotNull(updatedHandsfreeView, "handsfree");
            selected = updatedHandsfreeView.isSelected();
            engine = ((CallDialog)this.dialog).rtcEngine;
            if (engine != null) {
               engine.setEnableSpeakerphone(selected);
            }
         }
         break;
      case 2:
         CallDialog callDialog = (CallDialog)this.dialog;
         // The context passed to onCancel comes from the clicked view, not from the dialog.
         Intrinsics.checkExpressionValueIsNotNull(view, "it");
         Context context = view.getContext();
         Intrinsics.checkExpressionValueIsNotNull(context, "it.context");
         callDialog.onCancel(context);
         break;
      default:
         // Ids outside 0 to 2 throw a NullPointerException.
         throw null;
      }

   }

   public CallControlClickListener(int id, Object dialog) {
      this.id = id;
      this.dialog = dialog;
   }
}
