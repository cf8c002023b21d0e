/*
 * Lazy initializer that reads one string list from the gallery fragment's arguments, chosen by the
 * index passed at construction, and never returns null.
 */
package app.gallery;

import java.util.ArrayList;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class ArgListProvider extends Lambda implements Function0 {
  @Override
  public final Object invoke() {
    // Index 0 reads the "thumbnails" list and index 1 the "urls" list. A missing list throws
    // instead of returning null, and any other index throws a NullPointerException through throw
    // null.
    switch (this.$index) {
      case 0:
        GalleryFragment.Companion companion = GalleryFragment.Companion;
        ArrayList<String> stringArrayList = ((GalleryFragment) fragment).requireArguments().getStringArrayList("thumbnails");
        if (stringArrayList == null) {
          Intrinsics.throwNpe();
          throw null;
        }
        return stringArrayList;

      case 1:
        GalleryFragment.Companion companion2 = GalleryFragment.Companion;
        ArrayList<String> stringArrayList2 = ((GalleryFragment) fragment).requireArguments().getStringArrayList("urls");
        if (stringArrayList2 == null) {
          Intrinsics.throwNpe();
          throw null;
        }
        return stringArrayList2;
      default:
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
