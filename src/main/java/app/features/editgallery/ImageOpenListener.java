/*
 * Click listener that asks the holder's fragment to remove an image item, reading the holder's
 * image data at click time so the holder's current binding decides which item goes.
 */
package app.features.editgallery;

import android.view.View;

public final class ImageOpenListener
implements View.OnClickListener {
    public ImageOpenListener(final EditGalleryFragment.ImageItemView holder) {
        this.holder = holder;
    }

    @Override
    public final void onClick(final View view) {
        final EditGalleryFragment.ImageItemView holder = this.holder;
        holder.fragment.removeImageItem(holder.getImageData());
    }

    public final EditGalleryFragment.ImageItemView holder;
}
