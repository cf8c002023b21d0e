package app.features.editgallery;

import android.content.DialogInterface;
import android.content.Intent;
import android.provider.MediaStore;

import app.media.PermissionCallback;
import app.media.PermissionHelper;
import app.media.PermissionRationale;

import f0.o.d.p;

public final class ImageSourceDialogListener
implements DialogInterface.OnClickListener {
    @Override
    public final void onClick(final DialogInterface dialogInterface, final int n) {
        // Item 0 takes a photo; any other index opens the image picker.
        if (n == 0) {
            final PermissionHelper helper = PermissionHelper.INSTANCE;
            final p activity = this.fragment.G();
            // With no activity attached, choosing the camera does nothing.
            if (activity != null) {
                // The camera opens directly only when h0.c.a.b.h_2.c("CAMERA") returns true;
                // otherwise a request with a callback and rationale is started instead.
                if (!h0.c.a.b.h_2.c("CAMERA")) {
                    final h0.c.a.b.h_2 permissionRequest = new h0.c.a.b.h_2(new String[] { "CAMERA" });
                    permissionRequest.b = PermissionCallback.INSTANCE;
                    permissionRequest.d = new PermissionRationale(activity);
                    permissionRequest.e();
                }
                else {
                    helper.openCamera(activity);
                }
            }
        }
        else {
            final f0.o.d.m host = this.fragment;
            // Always 1001, since 2 & 2 is 2.
            final int requestCode = (2 & 2) != 0 ? 1001 : 0;
            l0.t.c.j.f(host, "fragment");
            final Intent intent = new Intent("android.intent.action.GET_CONTENT");
            intent.addCategory("android.intent.category.OPENABLE");
            intent.setType("image/*");
            final Intent intent2 = new Intent("android.intent.action.PICK", MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            intent2.setType("image/*");
            final Intent chooser = Intent.createChooser(intent, "Select Image");
            // The document picker is the main choice and the media-store pick is offered next to
            // it, both limited to images.
            chooser.putExtra("android.intent.extra.INITIAL_INTENTS", new Intent[] { intent2 });
            host.d1(chooser, requestCode);
        }
    }

    public ImageSourceDialogListener(final EditGalleryFragment fragment) {
        this.fragment = fragment;
    }

    public final EditGalleryFragment fragment;
}
