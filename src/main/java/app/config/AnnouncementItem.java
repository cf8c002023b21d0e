/*
 * Immutable title and url pair that Gson reads from the JSON keys title and url; it is the element
 * type of Announcements. It parcels as two strings, title then url. Announcements calls its
 * writeToParcel and CREATOR to nest each item inside its own parcel, so this layout is part of
 * that format too.
 */
package app.config;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.Intrinsics;

public final class AnnouncementItem
implements Parcelable {
  @SerializedName(value="title")
  public final String title;
  @SerializedName(value="url")
  public final String url;
  public static final Parcelable.Creator CREATOR = new AnnouncementItemCreator();

  /**
   * Both values must be non-null; a null argument throws before any field is assigned.
   */
  public AnnouncementItem(final String title, final String url) {
    Intrinsics.checkParameterIsNotNull((Object)title, "title");
    Intrinsics.checkParameterIsNotNull((Object)url, "url");
    this.title = title;
    this.url = url;
  }

  public int describeContents() {
    return 0;
  }

  public boolean equals(final Object other) {
    if (this != other) {
      if (other instanceof AnnouncementItem) {
        AnnouncementItem that = (AnnouncementItem)other;
        if (Intrinsics.areEqual(this.title, that.title) && Intrinsics.areEqual(this.url, that.url)) return true;
      }
      return false;
    }
    return true;
  }

  public int hashCode() {
    String title = this.title;
    // For example, if title hashes to 3 and url to 4, the result is 3*31+4 = 97.
    int result = (title != null ? title.hashCode() : 0) * 31;
    String url = this.url;
    return result + (url != null ? url.hashCode() : 0);
  }

  public String toString() {
    return (String)new StringBuilder().append("AnnouncementItem(title=").append(this.title).append(", url=").append(this.url).append(")").toString();
  }

  public void writeToParcel(final Parcel parcel, final int flags) {
    Intrinsics.checkParameterIsNotNull((Object)parcel, "parcel");
    parcel.writeString(this.title);
    parcel.writeString(this.url);
  }

  public static final class AnnouncementItemCreator
  implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(final Parcel parcel) {
      Intrinsics.checkParameterIsNotNull((Object)parcel, "in");
      // Arguments are read left to right, so the first string becomes the title, matching
      // writeToParcel.
      return new AnnouncementItem(parcel.readString(), parcel.readString());
    }

    @Override
    public final Object[] newArray(final int size) {
      return new AnnouncementItem[size];
    }
  }

}
