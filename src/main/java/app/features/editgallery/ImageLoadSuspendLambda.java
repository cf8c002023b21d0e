/*
 * Binds one gallery image item to its holder as a coroutine body. invoke copies the lambda onto
 * the given continuation and runs invokeSuspend at once. invokeSuspend starts a Glide load of the
 * item's url, or its fallback, cropped and rounded. It then installs a tap listener that passes
 * the holder's current image data to the fragment's onImagePressed. The body has no suspension
 * point, so each run finishes in one step and returns Unit.
 */
package app.features.editgallery;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import app.common.ui.ToastsKt;
import app.ui.ids.ViewIds;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

/**
 * Coroutine body that loads one gallery image into its holder and makes a tap on that image open
 * it full screen.
 */
public final class ImageLoadSuspendLambda
extends SuspendLambda
implements Function2<Object, Object, Object> {
    /**
     * Receiver passed in by the caller and cast to Context in invoke and create; invokeSuspend
     * never reads it.
     */
    public Context context;
    public final EditGalleryViewModel.GalleryItem.ImageGalleryItem item;
    public final EditGalleryFragment.ImageItemView holder;

    @Override
    public final Object invoke(final Object context, final Object object) {
        final Continuation completion = (Continuation) object;
        Intrinsics.checkNotNullParameter(completion, "completion");
        final ImageLoadSuspendLambda imageLoadSuspendLambda = new ImageLoadSuspendLambda(this.item, completion, this.holder);
        imageLoadSuspendLambda.context = (Context) context;
        // invokeSuspend cannot suspend, so this call always completes and returns Unit rather than
        // a suspended marker.
        return imageLoadSuspendLambda.invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(final Object o) {
        // Rethrows when the value passed in is a failed Result, so an error reaches the caller
        // before any view is touched.
        ResultKt.throwOnFailure(o);
        final RequestManager requests = Glide.with((ImageView) this.holder.findViewById(ViewIds.image));
        String url = this.item.url;
        // A null url falls back to fallbackUrl; if both are null, Glide is given a null model.
        if (url == null) {
            url = this.item.fallbackUrl;
        }
        // Center-crop runs before rounding, so the 4 dp radius converted by dpToPx is cut on the
        // cropped bitmap; swapped, the crop would trim the rounded corners away.
        requests.load(url).transform(new Transformation[] { new CenterCrop(), new RoundedCorners(ToastsKt.dpToPx(4)) }).into((ImageView) this.holder.findViewById(ViewIds.image));
        ((ImageView) this.holder.findViewById(ViewIds.image)).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(final View view) {
                // Holder data is read at tap time, so a holder rebound to another item opens its
                // current item.
                final EditGalleryFragment.ImageItemView holder = ImageLoadSuspendLambda.this.holder;
                holder.fragment.onImagePressed(holder.getImageData());
            }
        });
        return Unit.INSTANCE;
    }

    /**
     * Arity 2 matches the receiver-plus-continuation shape; item and holder are the captured
     * values copied into each new instance.
     */
    public ImageLoadSuspendLambda(final EditGalleryViewModel.GalleryItem.ImageGalleryItem item, final Continuation d, final EditGalleryFragment.ImageItemView holder) {
        super(2, d);
        this.item = item;
        this.holder = holder;
    }

    @Override
    public final Continuation<Unit> create(final Object o, final Continuation<?> completion) {
        Intrinsics.checkNotNullParameter(completion, "completion");
        final ImageLoadSuspendLambda imageLoadSuspendLambda = new ImageLoadSuspendLambda(this.item, completion, this.holder);
        imageLoadSuspendLambda.context = (Context) o;
        return (Continuation<Unit>) (Continuation) imageLoadSuspendLambda;
    }
}
