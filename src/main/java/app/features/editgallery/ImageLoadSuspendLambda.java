package app.features.editgallery;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import app.ui.ids.ViewIds;
import app.ui.ids.request.ImageRequestBuilder;

import h0.d.a.p.t;
import h0.d.a.p.x.c.a0;

import l0.t.b.p;

/**
 * Coroutine body that loads one gallery image into its holder and makes a tap on that image delete
 * the item.
 */
public final class ImageLoadSuspendLambda
extends l0.q.k.a.h_2
implements p {
    public Context context;
    public final GalleryModel.GalleryItem.ImageGalleryItem item;
    public final EditGalleryFragment.ImageItemView holder;

    @Override
    public final Object k(final Object context, final Object object) {
        final l0.q.d completion = (l0.q.d) object;
        l0.t.c.j.f(completion, "completion");
        // Each call runs a fresh copy bound to completion, so this instance and its context stay
        // untouched.
        final ImageLoadSuspendLambda imageLoadSuspendLambda = new ImageLoadSuspendLambda(this.item, completion, this.holder);
        imageLoadSuspendLambda.context = (Context) context;
        return imageLoadSuspendLambda.v(l0.n.a);
    }

    @Override
    public final Object v(final Object o) {
        h0.j.a.e.i0.i.e3(o);
        final ImageRequestBuilder requests = h0.j.a.e.i0.i.x3((ImageView) this.holder.findViewCached(ViewIds.image));
        // Falls back to fallbackUrl only when url is null; an empty url is still used as is.
        String url = this.item.url;
        if (url == null) {
            url = this.item.fallbackUrl;
        }
        requests.u(url).Y(new t[] { new h0.d.a.p.x.c.i(), new a0(h0.c.a.b.c.a(new Integer(4).floatValue())) }).N((ImageView) this.holder.findViewCached(ViewIds.image));
        ((ImageView) this.holder.findViewCached(ViewIds.image)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(final View view) {
                // Holder data is read at tap time, so a holder rebound to another item deletes its
                // current item.
                final EditGalleryFragment.ImageItemView holder = ImageLoadSuspendLambda.this.holder;
                EditGalleryFragment.deleteImageItem(holder.fragment, holder.getImageData());
            }
        });
        return l0.n.a;
    }

    public ImageLoadSuspendLambda(final GalleryModel.GalleryItem.ImageGalleryItem item, final l0.q.d d, final EditGalleryFragment.ImageItemView holder) {
        super(2, d);
        this.item = item;
        this.holder = holder;
    }

    @Override
    public final l0.q.d<l0.n> t(final Object o, final l0.q.d<?> completion) {
        l0.t.c.j.f(completion, "completion");
        final ImageLoadSuspendLambda imageLoadSuspendLambda = new ImageLoadSuspendLambda(this.item, completion, this.holder);
        imageLoadSuspendLambda.context = (Context) o;
        return (l0.q.d<l0.n>) (l0.q.d) imageLoadSuspendLambda;
    }
}
