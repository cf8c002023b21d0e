/*
 * Handles a choice in the picture source dialog: index 0 takes the camera route, and every other
 * index opens an image chooser. The camera route needs the fragment to be attached to an activity,
 * and then either opens the camera or starts a permission request. The chooser route builds a
 * GET_CONTENT intent, adds a PICK intent as an extra choice, and starts it for a result from the
 * fragment.
 */
package app.features.editgallery;

import android.content.DialogInterface;
import android.content.Intent;
import android.provider.MediaStore;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import app.media.PermissionCallback;
import app.media.PermissionHelper;
import app.media.PermissionRationale;

import com.blankj.utilcode.util.PermissionUtils;

import kotlin.jvm.internal.Intrinsics;

public final class ImageSourceDialogListener
implements DialogInterface.OnClickListener {
    @Override
    public final void onClick(final DialogInterface dialogInterface, final int n) {
        // Only index 0 means camera; any other index, including an unexpected one, goes to the
        // chooser.
        if (n == 0) {
            final PermissionHelper helper = PermissionHelper.INSTANCE;
            final FragmentActivity activity = this.fragment.getActivity();
            // A detached fragment has no activity, and then the camera choice does nothing.
            if (activity != null) {
                // The camera opens directly only when PermissionUtils.isGranted("CAMERA") returns true;
                // otherwise a request with a callback and rationale is started instead.
                if (!PermissionUtils.isGranted("CAMERA")) {
                    // Once the request starts this method returns; any handling of the outcome is
                    // left to PermissionCallback, with PermissionRationale bound to the activity.
                    final PermissionUtils permissionRequest = PermissionUtils.permission(new String[] { "CAMERA" });
                    permissionRequest.callback(PermissionCallback.INSTANCE);
                    permissionRequest.rationale(new PermissionRationale(activity));
                    permissionRequest.request();
                }
                else {
                    helper.openCamera(activity);
                }
            }
        }
        else {
            final Fragment host = this.fragment;
            // The bit test is always true, so the request code is always 1001, and the result must
            // be matched against that value.
            final int requestCode = (2 & 2) != 0 ? 1001 : 0;
            Intrinsics.checkNotNullParameter(host, "fragment");
            final Intent intent = new Intent("android.intent.action.GET_CONTENT");
            // The OPENABLE category limits the choice to images that can be opened as a stream.
            intent.addCategory("android.intent.category.OPENABLE");
            intent.setType("image/*");
            final Intent intent2 = new Intent("android.intent.action.PICK", MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            intent2.setType("image/*");
            final Intent chooser = Intent.createChooser(intent, "Select Image");
            // EXTRA_INITIAL_INTENTS adds the PICK intent over the external images store as an
            // extra entry beside the chooser's main intent, so both routes appear in one list.
            chooser.putExtra("android.intent.extra.INITIAL_INTENTS", new Intent[] { intent2 });
            // Started from the fragment, so the result comes back to the fragment's
            // onActivityResult.
            host.startActivityForResult(chooser, requestCode);
        }
    }

    public ImageSourceDialogListener(final EditGalleryFragment fragment) {
        this.fragment = fragment;
    }

    public final EditGalleryFragment fragment;
}
