package app.features.editgallery;

import android.content.Context;

import app.base.Navigator;
import app.gallery.GalleryFragment;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import l0.t.b.p;

/**
 * Coroutine body that opens the full-screen gallery at the pressed image, listing the address of
 * every image item.
 */
@l0.q.k.a.e(c = "pub.fury.im.features.user.editProfile.EditGalleryFragment$onImagePressed$1", f = "EditGalleryFragment.kt", l = {}, m = "invokeSuspend")
public final class SelectedImagesSuspendLambda
extends l0.q.k.a.h_2
implements p {
    public Context context;
    public final EditGalleryFragment fragment;
    public final GalleryModel.GalleryItem.ImageGalleryItem item;

    @Override
    public final Object k(final Object context, final Object object) {
        final l0.q.d completion = (l0.q.d) object;
        l0.t.c.j.f(completion, "completion");
        final SelectedImagesSuspendLambda selectedImagesSuspendLambda = new SelectedImagesSuspendLambda(this.fragment, this.item, completion);
        selectedImagesSuspendLambda.context = (Context) context;
        return selectedImagesSuspendLambda.v(l0.n.a);
    }

    @Override
    public final Object v(final Object o) {
        h0.j.a.e.i0.i.e3(o);
        final List<GalleryModel.GalleryItem> items = EditGalleryFragment.getViewModel(this.fragment).items.d();
        Collection list;
        // Only image items are kept, in their original order, so each entry lines up with one
        // image.
        if (items != null) {
            final ArrayList<GalleryModel.GalleryItem.ImageGalleryItem> images = new ArrayList<>();
            for (final GalleryModel.GalleryItem next : items) {
                if (next instanceof GalleryModel.GalleryItem.ImageGalleryItem) {
                    images.add((GalleryModel.GalleryItem.ImageGalleryItem) next);
                }
            }
            final ArrayList<String> list2 = new ArrayList<>(h0.j.a.e.i0.i.d0(images, 10));
            for (final GalleryModel.GalleryItem.ImageGalleryItem imageGalleryItem : images) {
                // url wins over fallbackUrl; when both are null an empty string still keeps one
                // entry per image.
                String s = imageGalleryItem.url;
                if (s == null) {
                    s = imageGalleryItem.fallbackUrl;
                }
                if (s == null) {
                    s = "";
                }
                list2.add(s);
            }
            list = list2;
        }
        else {
            list = l0.o.h_2.a_4;
        }
        final l0.o.h_2 emptyList = l0.o.h_2.a_4;
        final List<GalleryModel.GalleryItem> current = this.fragment.getGalleryViewModel().items.d();
        int indexOf;
        // indexOf gives -1 when item is no longer in the list; a null list gives 0.
        if (current != null) {
            indexOf = current.indexOf(this.item);
        }
        else {
            indexOf = 0;
        }
        final Navigator navigator = this.fragment.getNavigator();
        // Without a navigator nothing opens, and the coroutine still completes normally.
        if (navigator != null) {
            // Fresh ArrayList copies are passed, so the gallery gets its own lists rather than the
            // ones built here.
            h0.j.a.e.i0.i.G2(navigator,
                    GalleryFragment.Companion.newInstance(new ArrayList<>(list), new ArrayList<>(emptyList), indexOf, false, 0L), false,
                    null, 6, null);
        }
        return l0.n.a;
    }

    public SelectedImagesSuspendLambda(final EditGalleryFragment fragment, final GalleryModel.GalleryItem.ImageGalleryItem item, final l0.q.d d) {
        super(2, d);
        this.fragment = fragment;
        this.item = item;
    }

    @Override
    public final l0.q.d<l0.n> t(final Object o, final l0.q.d<?> completion) {
        l0.t.c.j.f(completion, "completion");
        final SelectedImagesSuspendLambda selectedImagesSuspendLambda = new SelectedImagesSuspendLambda(this.fragment, this.item, completion);
        selectedImagesSuspendLambda.context = (Context) o;
        return (l0.q.d<l0.n>) (l0.q.d) selectedImagesSuspendLambda;
    }
}
