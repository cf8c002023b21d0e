package app.gallery;

import android.view.View;

import app.base.Navigator;

import h0.j.a.e.i0.i;

import l0.n;
import l0.q.k.a.h_2;
import l0.t.b.p;
import l0.t.c.j;

/**
 * Click handler for gallery pages. It pops the owning fragment through its navigator and does
 * nothing when getCallbacks() returns null.
 */
@l0.q.k.a.e(
    c = "pub.fury.platform.ui.gallery.GalleryFragment$adapter$2$1",
    f = "GalleryFragment.kt",
    l = {},
    m = "invokeSuspend")
public final class GalleryClickJob extends h_2 implements p {
  public View _$view;
  public final GalleryFragment.PagerAdapterProvider $this_PagerAdapterProvider;

  // Does the same pop as v directly, without creating a new instance through t.
  @Override
  public final Object k(Object value, Object continuation) {
    l0.q.d completion = (l0.q.d) continuation;
    j.f(completion, "completion");
    GalleryFragment.PagerAdapterProvider provider = this.$this_PagerAdapterProvider;
    completion.getContext();
    View it = (View) value;
    i.e3(n.a);
    Navigator navigator = provider.fragment.getCallbacks();
    if (navigator != null) {
      navigator.popFragment(provider.fragment);
    }
    return n.a;
  }

  @Override
  public final Object v(Object result) {
    i.e3(result);
    Navigator navigator = this.$this_PagerAdapterProvider.fragment.getCallbacks();
    if (navigator != null) {
      navigator.popFragment(this.$this_PagerAdapterProvider.fragment);
    }
    return n.a;
  }

  @Override
  public final l0.q.d<n> t(Object value, l0.q.d<?> completion) {
    j.f(completion, "completion");
    // A fresh instance is built for each call and holds the clicked view. The receiver itself is
    // left unchanged.
    GalleryClickJob job = new GalleryClickJob(this.$this_PagerAdapterProvider, completion);
    job._$view = (View) value;
    return (l0.q.d<n>) (l0.q.d) job;
  }

  public GalleryClickJob(GalleryFragment.PagerAdapterProvider pagerAdapterProvider, l0.q.d completion) {
    super(2, completion);
    this.$this_PagerAdapterProvider = pagerAdapterProvider;
  }
}
