/*
 * Click listener on a BaseSessionFragment with two actions picked by id. Id 0 opens an image
 * chooser; id 1 logs a voice action and asks for microphone permission. Any other id throws a
 * NullPointerException.
 */
package unnamed;

import android.content.Intent;
import android.provider.MediaStore;
import android.view.View;

import androidx.fragment.app.Fragment;

import app.analytics.Analytics;
import app.analytics.PermissionType;
import app.call.ui.TargetUidTypeParams;
import app.session.chat.ui.BaseSessionFragment;
import app.permission.PermissionRequest;

import kotlin.jvm.internal.Intrinsics;

import pb.User;

public final class ChatActionClickListener implements View.OnClickListener {
   public final int id;
   public final Object fragment;

   @Override
   public final void onClick(View view) {
      switch(this.id) {
      case 0:
         Fragment target = (BaseSessionFragment)this.fragment;
         Intrinsics.checkParameterIsNotNull(target, "fragment");
         // The chooser wraps a GET_CONTENT intent limited to openable images and adds a gallery
         // PICK intent as an initial option, so the user sees both kinds of source in one list.
         Intent pickIntent = new Intent("android.intent.action.GET_CONTENT");
         pickIntent.addCategory("android.intent.category.OPENABLE");
         pickIntent.setType("image/*");
         Intent intent = new Intent("android.intent.action.PICK", MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
         intent.setType("image/*");
         pickIntent = Intent.createChooser(pickIntent, (CharSequence)"Select Image");
         pickIntent.putExtra("android.intent.extra.INITIAL_INTENTS", new Intent[]{intent});
         // The picked image comes back to this fragment under request code 1001.
         target.startActivityForResult(pickIntent, 1001);
         break;
      case 1:
         User.UserInfo user = ((BaseSessionFragment)this.fragment).getChat().getUser();
         Intrinsics.checkExpressionValueIsNotNull(user, "chat().user");
         Long targetUid = user.getUserId();
         long sessionId = ((BaseSessionFragment)this.fragment).getChatId();
         PermissionType type = PermissionType.Voice;
         Intrinsics.checkParameterIsNotNull(type, "type");
         // The event carries the chat user's id, the chat id and the Voice type. It is sent before
         // the permission request, so it is logged even when the helper turns out to be missing.
         Analytics.INSTANCE.track("click_session_action", new TargetUidTypeParams(targetUid, sessionId, type));
         PermissionRequest permissionRequest = ((BaseSessionFragment)this.fragment).microphonePermissionHelper;
         // An uninitialized helper throws instead of skipping the request.
         if (permissionRequest == null) {
            Intrinsics.throwUninitializedPropertyAccessException("microphonePermissionHelper");
            throw null;
         }

         permissionRequest.request();
         break;
      default:
         throw null;
      }

   }

   public ChatActionClickListener(int id, Object fragment) {
      this.id = id;
      this.fragment = fragment;
   }
}
