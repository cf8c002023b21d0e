package app.gallery;

import android.app.Application;
import android.os.Bundle;
import android.view.View;

import androidx.viewpager.widget.ViewPager;
import androidx.viewpager.widget.ViewPagerFixed;

import com.google.android.material.appbar.MaterialToolbar;

import app.R;
import app.base.BaseDialogFragment;

import h0.j.a.e.i0.i;

import java.util.ArrayList;
import java.util.HashMap;

import l0.t.c.j;
import l0.t.c.k;

/**
 * Full-screen image pager. Its arguments come from Companion.newInstance, and the "urls" and
 * "thumbnails" lists are read lazily from those arguments.
 */
public class GalleryFragment extends BaseDialogFragment {

  public final int layoutRes = R.layout.fragment_gallery;

  /**
   * Created on first access from the "urls" argument. ArgListProvider throws if that key is
   * missing.
   */
  public final l0.e urls$delegate = i.W1(new ArgListProvider(1, this));

  public final l0.e thumbnails$delegate = i.W1(new ArgListProvider(0, this));

  static final class PagerAdapterProvider extends k implements l0.t.b.a {
    final GalleryFragment fragment;

    @Override
    public Object b() {
      // Passes the "urls" list first and getUrls(), the "thumbnails" list, second. Clicking a page
      // runs GalleryClickJob, which pops this fragment.
      return new GalleryPagerAdapter(
          (ArrayList) fragment.urls$delegate.getValue(), fragment.getUrls(), new GalleryClickJob(this, null));
    }

    PagerAdapterProvider(GalleryFragment fragment) {
      super(0);
      this.fragment = fragment;
    }
  }

  public static final class Companion {
    public final GalleryFragment newInstance(
        ArrayList<String> urls, ArrayList<String> thumbnails, int index, boolean fromUserDetail, long userId) {
      j.f(urls, "urls");
      j.f(thumbnails, "thumbnails");
      GalleryFragment fragment = new GalleryFragment();
      // Reuses an existing argument bundle if one is already set. The keys written below must
      // match the ones read by ArgListProvider and G0.
      Bundle args = fragment.g_3;
      if (args == null) {
        args = new Bundle();
      }
      args.putStringArrayList("urls", urls);
      args.putStringArrayList("thumbnails", thumbnails);
      args.putInt("index", index);
      args.putBoolean("fromUserDetail", fromUserDetail);
      args.putLong("userId", userId);
      fragment.U0(args);
      return fragment;
    }

    public Companion(l0.t.c.f_2 marker) {}
  }

  @Override
  public void G0(View view, Bundle bundle) {
    j.f(view, "view");
    ((MaterialToolbar) findCachedView(R.id.toolBar)).setNavigationOnClickListener(new View.OnClickListener() {
      @Override
      public final void onClick(View view) {
        handleBackPressed();
      }
    });
    // Requests every entry of getUrls() at IMMEDIATE priority as soon as the view is created,
    // before any page is shown.
    for (String url : getUrls()) {
      Application application = f0.y.a.u();
      j.b(application, "Utils.getApp()");
      ((h0.d.a.j) h0.d.a.c.d(application.getApplicationContext()).p(url).v(h0.d.a.g.IMMEDIATE)).S();
    }
    ViewPagerFixed viewPagerFixed = (ViewPagerFixed) findCachedView(R.id.pager);
    j.b(viewPagerFixed, "pager");
    viewPagerFixed.setAdapter((GalleryPagerAdapter) this.adapter$delegate.getValue());
    ((ViewPagerFixed) findCachedView(R.id.pager)).b(new ViewPager.h_2() {
      // Preloads the images of the page after the selected one.
      @Override
      public void c(int position) {
        Companion companion = Companion;
        P0().getBoolean("fromUserDetail");
        ArrayList<String> items = ((GalleryPagerAdapter) adapter$delegate.getValue()).items;
        // Looks one page ahead, so swiping forward finds the next image already requested.
        int index = position + 1;
        String url = l0.o.e.k(items, index);
        // Nothing is preloaded when no entry comes back for the next page.
        if (url != null) {
          String thumbUrl = l0.o.e.k(getUrls(), index);
          boolean emptyThumbnail;
          // Null or empty thumbnail entries are skipped. Only the main image is requested for
          // them.
          if (thumbUrl != null && thumbUrl.length() != 0) {
            emptyThumbnail = false;
          } else {
            emptyThumbnail = true;
          }
          if (!emptyThumbnail) {
            Application application = f0.y.a.u();
            j.b(application, "Utils.getApp()");
            ((h0.d.a.j) h0.d.a.c.d(application.getApplicationContext())
                .p(thumbUrl)
                .v(h0.d.a.g.IMMEDIATE))
                .S();
          }
          // The main image goes in at HIGH priority, below the thumbnail's IMMEDIATE, so the
          // thumbnail is requested first.
          Application application = f0.y.a.u();
          j.b(application, "Utils.getApp()");
          ((h0.d.a.j) h0.d.a.c.d(application.getApplicationContext())
              .p(url)
              .v(h0.d.a.g.HIGH))
              .S();
        }
      }

      @Override
      public void a(int position, float positionOffset, int positionOffsetPixels) {
      }

      @Override
      public void b(int position) {
      }
    });
    ViewPagerFixed viewPagerFixed2 = (ViewPagerFixed) findCachedView(R.id.pager);
    j.b(viewPagerFixed2, "pager");
    // Runs after setAdapter. The pager does not apply a current item while it has no adapter.
    viewPagerFixed2.setCurrentItem(P0().getInt("index"));
  }

  @Override
  public int getLayoutRes() {
    return this.layoutRes;
  }

  public static final Companion Companion = new Companion(null);

  public final l0.e adapter$delegate = i.W1(new PagerAdapterProvider(this));

  public HashMap viewCache;

  @Override
  public void r0() {
    super.r0();
    HashMap hashMap = this.viewCache;
    if (hashMap != null) {
      hashMap.clear();
    }
  }

  /**
   * Caches lookups under G by id. Returns null while G is null. A null result is stored, but
   * because get also returns null, the lookup is simply retried on the next call.
   */
  public View findCachedView(int viewId) {
    if (this.viewCache == null) {
      this.viewCache = new HashMap();
    }
    HashMap hashMap = this.viewCache;
    View view = (View) hashMap.get(Integer.valueOf(viewId));
    if (view == null) {
      View view2 = this.G;
      if (view2 != null) {
        view = view2.findViewById(viewId);
        hashMap.put(Integer.valueOf(viewId), view);
      } else {
        view = null;
      }
    }
    return view;
  }

  /**
   * Drops cached views so later lookups go to G again.
   */
  @Override
  public void onWindowInit() {
    HashMap hashMap = this.viewCache;
    if (hashMap != null) {
      hashMap.clear();
    }
  }

  @Override
  public int getStyle() {
    return 0;
  }

  /**
   * Returns the "thumbnails" argument list.
   */
  public ArrayList<String> getUrls() {
    return (ArrayList) this.thumbnails$delegate.getValue();
  }
}
