/*
 * Shows a full-screen image pager built from the argument bundle that newInstance writes: two
 * string lists, a start index, a flag and a user id. The two lists are read lazily through
 * ArgListProvider. A third lazy builds the pager adapter from both lists plus a GalleryClickJob
 * that pops this fragment. onViewCreated wires the toolbar's back button, preloads images with
 * Glide, installs the adapter and a listener that preloads the next page, then jumps to the start
 * index. View lookups go through a cache that is cleared when the view is destroyed or the window
 * is initialised.
 */
package app.gallery;

import android.app.Application;
import android.os.Bundle;
import android.view.View;

import androidx.viewpager.widget.ViewPager;
import androidx.viewpager.widget.ViewPagerFixed;

import com.blankj.utilcode.util.Utils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.Priority;
import com.bumptech.glide.RequestBuilder;
import com.google.android.material.appbar.MaterialToolbar;

import app.R;
import app.base.BaseDialogFragment;

import java.util.ArrayList;
import java.util.HashMap;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public class GalleryFragment extends BaseDialogFragment {

  public final int layoutRes = R.layout.fragment_gallery;

  /**
   * Both list delegates resolve on first getValue, which calls requireArguments, so they must not
   * be read before arguments are set; newInstance sets them.
   */
  public final Lazy urls$delegate = LazyKt.lazy(new ArgListProvider(1, this));

  public final Lazy thumbnails$delegate = LazyKt.lazy(new ArgListProvider(0, this));

  /**
   * Lazy initializer for adapter$delegate. The adapter gets the "urls" list first and getUrls()
   * (the "thumbnails" list) second. The click job holds this provider to reach the fragment.
   */
  static final class PagerAdapterProvider extends Lambda implements Function0 {
    final GalleryFragment fragment;

    @Override
    public Object invoke() {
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
      Intrinsics.checkNotNullParameter(urls, "urls");
      Intrinsics.checkNotNullParameter(thumbnails, "thumbnails");
      GalleryFragment fragment = new GalleryFragment();
      // Reuses an existing argument bundle if one is already set. The keys written below must
      // match the ones read by ArgListProvider and onViewCreated.
      Bundle args = fragment.getArguments();
      if (args == null) {
        args = new Bundle();
      }
      args.putStringArrayList("urls", urls);
      args.putStringArrayList("thumbnails", thumbnails);
      args.putInt("index", index);
      args.putBoolean("fromUserDetail", fromUserDetail);
      args.putLong("userId", userId);
      fragment.setArguments(args);
      return fragment;
    }

    public Companion(DefaultConstructorMarker marker) {}
  }

  @Override
  public void onViewCreated(View view, Bundle bundle) {
    Intrinsics.checkNotNullParameter(view, "view");
    ((MaterialToolbar) findCachedView(R.id.toolBar)).setNavigationOnClickListener(new View.OnClickListener() {
      @Override
      public final void onClick(View view) {
        handleBackPressed();
      }
    });
    // Warms Glide's cache for every entry of getUrls() at IMMEDIATE priority. The requests go
    // through the application context, so they belong to the application rather than to this
    // fragment's lifecycle.
    for (String url : getUrls()) {
      Application application = Utils.getApp();
      Intrinsics.checkNotNullExpressionValue(application, "Utils.getApp()");
      ((RequestBuilder) Glide.with(application.getApplicationContext()).load(url).priority(Priority.IMMEDIATE)).preload();
    }
    ViewPagerFixed viewPagerFixed = (ViewPagerFixed) findCachedView(R.id.pager);
    Intrinsics.checkNotNullExpressionValue(viewPagerFixed, "pager");
    // First access builds the adapter, which also resolves both argument lists.
    viewPagerFixed.setAdapter((GalleryPagerAdapter) this.adapter$delegate.getValue());
    ((ViewPagerFixed) findCachedView(R.id.pager)).addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
      // Preloads the images of the page after the selected one.
      @Override
      public void onPageSelected(int position) {
        Companion companion = Companion;
        requireArguments().getBoolean("fromUserDetail");
        ArrayList<String> items = ((GalleryPagerAdapter) adapter$delegate.getValue()).items;
        // Looks one page ahead: selecting page 2 preloads entry 3. getOrNull gives null past the
        // end, so the last page preloads nothing.
        int index = position + 1;
        String url = CollectionsKt.getOrNull(items, index);
        if (url != null) {
          String thumbUrl = CollectionsKt.getOrNull(getUrls(), index);
          boolean emptyThumbnail;
          // A null or empty entry from getUrls() is skipped, but the item itself is still
          // preloaded below.
          if (thumbUrl != null && thumbUrl.length() != 0) {
            emptyThumbnail = false;
          } else {
            emptyThumbnail = true;
          }
          // The getUrls() entry is queued at IMMEDIATE, ahead of the item at HIGH.
          if (!emptyThumbnail) {
            Application application = Utils.getApp();
            Intrinsics.checkNotNullExpressionValue(application, "Utils.getApp()");
            ((RequestBuilder) Glide.with(application.getApplicationContext())
                .load(thumbUrl)
                .priority(Priority.IMMEDIATE))
                .preload();
          }
          Application application = Utils.getApp();
          Intrinsics.checkNotNullExpressionValue(application, "Utils.getApp()");
          ((RequestBuilder) Glide.with(application.getApplicationContext())
              .load(url)
              .priority(Priority.HIGH))
              .preload();
        }
      }

      @Override
      public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
      }

      @Override
      public void onPageScrollStateChanged(int position) {
      }
    });
    ViewPagerFixed viewPagerFixed2 = (ViewPagerFixed) findCachedView(R.id.pager);
    Intrinsics.checkNotNullExpressionValue(viewPagerFixed2, "pager");
    // Runs after the adapter is set, so the start index from the arguments refers to that
    // adapter's pages.
    viewPagerFixed2.setCurrentItem(requireArguments().getInt("index"));
  }

  @Override
  public int getViewRes() {
    return this.layoutRes;
  }

  public static final Companion Companion = new Companion(null);

  /** The factory as Kotlin callers name it (a companion's @JvmStatic form). */
  public static GalleryFragment newInstance(ArrayList<String> urls, ArrayList<String> thumbnails, int index, boolean fromUserDetail, long userId) {
    return Companion.newInstance(urls, thumbnails, index, fromUserDetail, userId);
  }

  public final Lazy adapter$delegate = LazyKt.lazy(new PagerAdapterProvider(this));

  public HashMap viewCache;

  /**
   * Clears cached views so a recreated view hierarchy is looked up afresh instead of returning
   * views from the destroyed one.
   */
  @Override
  public void onDestroyView() {
    super.onDestroyView();
    HashMap hashMap = this.viewCache;
    if (hashMap != null) {
      hashMap.clear();
    }
  }

  /**
   * Caches lookups under getView() by id. Returns null while getView() is null. A null result is stored, but
   * because get also returns null, the lookup is simply retried on the next call.
   */
  public View findCachedView(int viewId) {
    if (this.viewCache == null) {
      this.viewCache = new HashMap();
    }
    HashMap hashMap = this.viewCache;
    View view = (View) hashMap.get(Integer.valueOf(viewId));
    if (view == null) {
      View view2 = this.getView();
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
   * Drops cached views so later lookups go to getView() again.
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
   * Returns the list stored under the "thumbnails" key (ArgListProvider index 0), not the one
   * under the "urls" key.
   */
  public ArrayList<String> getUrls() {
    return (ArrayList) this.thumbnails$delegate.getValue();
  }
}
