package app.gallery;

import java.util.ArrayList;

import l0.t.c.j;
import l0.t.c.k;

/**
 * Lazy initializer for GalleryFragment's argument lists. $index 0 reads "thumbnails" and 1 reads
 * "urls".
 */
public final class ArgListProvider extends k implements l0.t.b.a {
  @Override
  public final Object b() {
    switch (this.$index) {
      case 0:
        GalleryFragment.Companion companion = GalleryFragment.Companion;
        ArrayList<String> stringArrayList = ((GalleryFragment) fragment).P0().getStringArrayList("thumbnails");
        if (stringArrayList == null) {
          // A missing list fails here instead of handing back null.
          j.j();
          throw null;
        }
        return stringArrayList;

      case 1:
        GalleryFragment.Companion companion2 = GalleryFragment.Companion;
        ArrayList<String> stringArrayList2 = ((GalleryFragment) fragment).P0().getStringArrayList("urls");
        if (stringArrayList2 == null) {
          j.j();
          throw null;
        }
        return stringArrayList2;
      default:
        // Any other $index throws a NullPointerException, since throwing null does so in Java.
        throw null;
    }
  }

  public ArgListProvider(int i, Object obj) {
    super(0);
    $index = i;
    fragment = obj;
  }

  public final int $index;
  public final Object fragment;
}
