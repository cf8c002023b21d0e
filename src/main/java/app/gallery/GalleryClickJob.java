/*
 * Coroutine body used as the gallery pager's click handler: when run, it asks the fragment's
 * callbacks navigator to pop the gallery fragment, and does nothing if there is no navigator. The
 * provider reference is its only link to the fragment. create makes a fresh job that shares that
 * provider, and invoke performs the pop directly without suspending.
 */
package app.gallery;

import android.view.View;

import app.base.Navigator;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

@DebugMetadata(
    c = "pub.fury.platform.ui.gallery.GalleryFragment$adapter$2$1",
    f = "GalleryFragment.kt",
    l = {},
    m = "invokeSuspend")
public final class GalleryClickJob extends SuspendLambda implements Function2<Object, Object, Object> {
  public View _$view;
  public final GalleryFragment.PagerAdapterProvider $this_PagerAdapterProvider;

  @Override
  public final Object invoke(Object value, Object continuation) {
    Continuation completion = (Continuation) continuation;
    Intrinsics.checkNotNullParameter(completion, "completion");
    GalleryFragment.PagerAdapterProvider provider = this.$this_PagerAdapterProvider;
    completion.getContext();
    View it = (View) value;
    // Unit is never a failure value, so this check cannot throw here.
    ResultKt.throwOnFailure(Unit.INSTANCE);
    Navigator navigator = provider.fragment.getCallbacks();
    if (navigator != null) {
      navigator.popFragment(provider.fragment);
    }
    return Unit.INSTANCE;
  }

  @Override
  public final Object invokeSuspend(Object result) {
    // Rethrows if the coroutine was resumed with a failure, so a failed resume never pops the
    // fragment.
    ResultKt.throwOnFailure(result);
    Navigator navigator = this.$this_PagerAdapterProvider.fragment.getCallbacks();
    if (navigator != null) {
      navigator.popFragment(this.$this_PagerAdapterProvider.fragment);
    }
    return Unit.INSTANCE;
  }

  @Override
  public final Continuation<Unit> create(Object value, Continuation<?> completion) {
    Intrinsics.checkNotNullParameter(completion, "completion");
    GalleryClickJob job = new GalleryClickJob(this.$this_PagerAdapterProvider, completion);
    job._$view = (View) value;
    return (Continuation<Unit>) (Continuation) job;
  }

  public GalleryClickJob(GalleryFragment.PagerAdapterProvider pagerAdapterProvider, Continuation completion) {
    // Arity 2 matches the (view, continuation) call shape of Function2.
    super(2, completion);
    this.$this_PagerAdapterProvider = pagerAdapterProvider;
  }
}
