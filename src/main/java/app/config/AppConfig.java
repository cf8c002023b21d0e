/*
 * Top-level app configuration that Gson builds from JSON keys such as shop, permissions, official,
 * extra_info, systime, announcement and notify_config; it is carried as a Parcelable. shop,
 * announcements and notifyConf must be non-null, while permissions, official and extraInfo may be
 * null. The parcel layout is fixed: shop first, then each optional field as a 1 or 0 marker
 * followed by its data when present, then serverTime, announcements and notifyConf.
 * AppConfigCreator reads in exactly that order, so any change on one side must be made on the
 * other as well.
 */
package app.config;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.Intrinsics;

public final class AppConfig
implements Parcelable {
  @SerializedName(value="shop")
  public final Shop shop;
  @SerializedName(value="permissions")
  public final RtcConfig permissions;
  @SerializedName(value="official")
  public final AppSession official;
  @SerializedName(value="extra_info")
  public final ExtraInfo extraInfo;
  @SerializedName(value="systime")
  public final int serverTime;
  @SerializedName(value="announcement")
  public final Announcements announcements;
  @SerializedName(value="notify_config")
  public final NotifyConfig notifyConf;
  public static final Parcelable.Creator CREATOR = new AppConfigCreator();

  /**
   * The constructor checks only shop, announcements and notifyConf; the other three may be null.
   */
  public AppConfig(final Shop shop, final RtcConfig permissions, final AppSession official, final ExtraInfo extraInfo, final int serverTime, final Announcements announcements, final NotifyConfig notifyConf) {
    Intrinsics.checkParameterIsNotNull((Object)shop, "shop");
    Intrinsics.checkParameterIsNotNull((Object)announcements, "announcements");
    Intrinsics.checkParameterIsNotNull((Object)notifyConf, "notifyConf");
    this.shop = shop;
    this.permissions = permissions;
    this.official = official;
    this.extraInfo = extraInfo;
    this.serverTime = serverTime;
    this.announcements = announcements;
    this.notifyConf = notifyConf;
  }

  public int describeContents() {
    return 0;
  }

  public boolean equals(final Object other) {
    // Fields are compared in declaration order, and the check stops at the first mismatch.
    if (this == other) return true;
    if (!(other instanceof AppConfig)) return false;
    AppConfig that = (AppConfig)other;
    if (!Intrinsics.areEqual((Object)this.shop, (Object)that.shop)) return false;
    if (!Intrinsics.areEqual((Object)this.permissions, (Object)that.permissions)) return false;
    if (!Intrinsics.areEqual((Object)this.official, (Object)that.official)) return false;
    if (!Intrinsics.areEqual((Object)this.extraInfo, (Object)that.extraInfo)) return false;
    if (this.serverTime != that.serverTime) return false;
    if (!Intrinsics.areEqual((Object)this.announcements, (Object)that.announcements)) return false;
    if (!Intrinsics.areEqual((Object)this.notifyConf, (Object)that.notifyConf)) return false;
    return true;
  }

  public int hashCode() {
    Shop shop = this.shop;
    int result = (shop != null ? shop.hashCode() : 0) * 31;
    RtcConfig permissions = this.permissions;
    result = (result + (permissions != null ? permissions.hashCode() : 0)) * 31;
    AppSession official = this.official;
    result = (result + (official != null ? official.hashCode() : 0)) * 31;
    ExtraInfo extraInfo = this.extraInfo;
    // serverTime is added as a raw int between extraInfo and announcements. For example, with
    // every object hash 0 and serverTime 5, the result reaches ((0)*31+5)*31 = 155, then 155*31 =
    // 4805, and 4805 is returned.
    result = ((result + (extraInfo != null ? extraInfo.hashCode() : 0)) * 31 + this.serverTime) * 31;
    Announcements announcements = this.announcements;
    result = (result + (announcements != null ? announcements.hashCode() : 0)) * 31;
    NotifyConfig notifyConfig = this.notifyConf;
    return result + (notifyConfig != null ? notifyConfig.hashCode() : 0);
  }

  public String toString() {
    return (String)new StringBuilder().append("AppConfig(shop=").append(this.shop).append(", permissions=").append(this.permissions).append(", official=").append(this.official).append(", extraInfo=").append(this.extraInfo).append(", serverTime=").append(this.serverTime).append(", announcements=").append(this.announcements).append(", notifyConf=").append(this.notifyConf).append(")").toString();
  }

  public void writeToParcel(final Parcel parcel, final int flags) {
    Intrinsics.checkParameterIsNotNull((Object)parcel, "parcel");
    this.shop.writeToParcel(parcel, 0);
    RtcConfig permissions = this.permissions;
    // A 1 marks a present value followed by its data; a 0 marks null with nothing after it. The
    // creator decodes this with readInt() != 0.
    if (permissions != null) {
      parcel.writeInt(1);
      permissions.writeToParcel(parcel, 0);
    } else {
      parcel.writeInt(0);
    }
    AppSession official = this.official;
    if (official != null) {
      parcel.writeInt(1);
      official.writeToParcel(parcel, 0);
    } else {
      parcel.writeInt(0);
    }
    ExtraInfo extraInfo = this.extraInfo;
    if (extraInfo != null) {
      parcel.writeInt(1);
      extraInfo.writeToParcel(parcel, 0);
    } else {
      parcel.writeInt(0);
    }
    parcel.writeInt(this.serverTime);
    // Required fields carry no marker because they cannot be null. The same holds for shop at the
    // start.
    this.announcements.writeToParcel(parcel, 0);
    this.notifyConf.writeToParcel(parcel, 0);
  }

  public static final class AppConfigCreator
  implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(final Parcel parcel) {
      Intrinsics.checkParameterIsNotNull((Object)parcel, "in");
      // Arguments are evaluated left to right, so each marker is read just before the object it
      // guards, following the same order as writeToParcel.
      return new AppConfig((Shop)Shop.CREATOR.createFromParcel(parcel), parcel.readInt() != 0 ? (RtcConfig)RtcConfig.CREATOR.createFromParcel(parcel) : null, parcel.readInt() != 0 ? (AppSession)AppSession.CREATOR.createFromParcel(parcel) : null, parcel.readInt() != 0 ? (ExtraInfo)ExtraInfo.CREATOR.createFromParcel(parcel) : null, parcel.readInt(), (Announcements)Announcements.CREATOR.createFromParcel(parcel), (NotifyConfig)NotifyConfig.CREATOR.createFromParcel(parcel));
    }

    @Override
    public final Object[] newArray(final int size) {
      return new AppConfig[size];
    }
  }

}
