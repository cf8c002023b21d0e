/*
 * Wraps the list of announcement items found under the JSON key local. In a parcel it is an int
 * count followed by each item in list order. The creator reads the count and then rebuilds that
 * many items into a new ArrayList.
 */
package app.config;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class Announcements
implements Parcelable {
  @SerializedName(value="local")
  public final List<AnnouncementItem> local;
  public static final Parcelable.Creator CREATOR = new AnnouncementsCreator();

  /**
   * The list must be non-null, and it is stored as given rather than copied.
   */
  public Announcements(final List<AnnouncementItem> local) {
    Intrinsics.checkParameterIsNotNull(local, "local");
    this.local = local;
  }

  public int describeContents() {
    return 0;
  }

  public boolean equals(final Object other) {
    if (this != other) {
      if (other instanceof Announcements) {
        Announcements that = (Announcements)other;
        if (Intrinsics.areEqual(this.local, that.local)) return true;
      }
      return false;
    }
    return true;
  }

  public int hashCode() {
    List<AnnouncementItem> list = this.local;
    return list != null ? list.hashCode() : 0;
  }

  public String toString() {
    return (String)new StringBuilder().append("Announcements(local=").append(this.local).append(")").toString();
  }

  public void writeToParcel(final Parcel parcel, final int flags) {
    Intrinsics.checkParameterIsNotNull((Object)parcel, "parcel");
    List<AnnouncementItem> list = this.local;
    // The count goes first so the reader knows how many items follow. For example, two items write
    // 2, then the first item's title and url, then the second item's.
    parcel.writeInt(list.size());
    for (AnnouncementItem item : list) {
      item.writeToParcel(parcel, 0);
    }
  }

  public static final class AnnouncementsCreator
  implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(final Parcel parcel) {
      Intrinsics.checkParameterIsNotNull((Object)parcel, "in");
      int count = parcel.readInt();
      ArrayList<AnnouncementItem> arrayList = new ArrayList<AnnouncementItem>(count);
      // Counts down to zero, so a count of 0 produces an empty list.
      while (count != 0) {
        arrayList.add((AnnouncementItem)AnnouncementItem.CREATOR.createFromParcel(parcel));
        --count;
      }
      return new Announcements(arrayList);
    }

    @Override
    public final Object[] newArray(final int size) {
      return new Announcements[size];
    }
  }

}
