/*
 * Click listener that opens the fragment's picture source dialog on every tap; the clicked view is
 * ignored.
 */
package app.features.editgallery;

import android.view.View;

public final class ImageRemoveListener
implements View.OnClickListener {
    @Override
    public final void onClick(final View view) {
        this.owner.showPictureSourceDialog();
    }

    public ImageRemoveListener(final EditGalleryFragment owner) {
        this.owner = owner;
    }

    public final EditGalleryFragment owner;
}
