/*
 * Coroutine body that opens the full-screen gallery at a tapped image. invokeSuspend reads the
 * view model's gallery items, keeps only image items and turns each into a url string. It finds
 * the tapped item's position and navigates to a new GalleryFragment with those urls, an empty
 * second list, that position, false and 0. The body never suspends, so invoke runs it to
 * completion on a fresh copy bound to the given continuation.
 */
package app.features.editgallery;

import android.content.Context;

import app.base.Navigator;
import app.gallery.GalleryFragment;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.collections.EmptyList;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

@DebugMetadata(c = "pub.fury.im.features.user.editProfile.EditGalleryFragment$onImagePressed$1", f = "EditGalleryFragment.kt", l = {}, m = "invokeSuspend")
public final class SelectedImagesSuspendLambda
extends SuspendLambda
implements Function2<Object, Object, Object> {
    // Receiver cast to Context in invoke and create; the body does not read it.
    public Context context;
    public final EditGalleryFragment fragment;
    public final EditGalleryViewModel.GalleryItem.ImageGalleryItem item;

    @Override
    public final Object invoke(final Object context, final Object object) {
        final Continuation completion = (Continuation) object;
        Intrinsics.checkNotNullParameter(completion, "completion");
        final SelectedImagesSuspendLambda selectedImagesSuspendLambda = new SelectedImagesSuspendLambda(this.fragment, this.item, completion);
        selectedImagesSuspendLambda.context = (Context) context;
        return selectedImagesSuspendLambda.invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(final Object o) {
        // Rethrows a failed Result before any work, so a delivered error is not swallowed.
        ResultKt.throwOnFailure(o);
        final List<EditGalleryViewModel.GalleryItem> items = this.fragment.getViewModel().getGalleryItems().getValue();
        Collection list;
        // A null LiveData value gives an empty url list instead of a null pointer.
        if (items != null) {
            final ArrayList<EditGalleryViewModel.GalleryItem.ImageGalleryItem> images = new ArrayList<>();
            for (final EditGalleryViewModel.GalleryItem next : items) {
                if (next instanceof EditGalleryViewModel.GalleryItem.ImageGalleryItem) {
                    images.add((EditGalleryViewModel.GalleryItem.ImageGalleryItem) next);
                }
            }
            // Image order is kept; each url falls back to fallbackUrl and then to the empty
            // string, so the list has one non-null entry per image item.
            final ArrayList<String> list2 = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(images, 10));
            for (final EditGalleryViewModel.GalleryItem.ImageGalleryItem imageGalleryItem : images) {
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
            list = EmptyList.INSTANCE;
        }
        final EmptyList emptyList = EmptyList.INSTANCE;
        // The value is read a second time; indexOf gives the position in the whole item list, -1
        // when the item is absent, and 0 is used when the value is null.
        final List<EditGalleryViewModel.GalleryItem> current = this.fragment.getViewModel().getGalleryItems().getValue();
        int indexOf;
        if (current != null) {
            indexOf = current.indexOf(this.item);
        }
        else {
            indexOf = 0;
        }
        final Navigator navigator = this.fragment.getNavigator();
        if (navigator != null) {
            // Runs only when a navigator exists; both lists are copied into new ArrayLists before
            // being passed on.
            navigator.navigate(
                    GalleryFragment.Companion.newInstance(new ArrayList<>(list), new ArrayList<>(emptyList), indexOf, false, 0L), null);
        }
        return Unit.INSTANCE;
    }

    // Arity 2 fits the receiver-plus-continuation call; fragment and item are copied into each new
    // instance.
    public SelectedImagesSuspendLambda(final EditGalleryFragment fragment, final EditGalleryViewModel.GalleryItem.ImageGalleryItem item, final Continuation d) {
        super(2, d);
        this.fragment = fragment;
        this.item = item;
    }

    @Override
    public final Continuation<Unit> create(final Object o, final Continuation<?> completion) {
        Intrinsics.checkNotNullParameter(completion, "completion");
        final SelectedImagesSuspendLambda selectedImagesSuspendLambda = new SelectedImagesSuspendLambda(this.fragment, this.item, completion);
        selectedImagesSuspendLambda.context = (Context) o;
        return (Continuation<Unit>) (Continuation) selectedImagesSuspendLambda;
    }
}
