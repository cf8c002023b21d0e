/*
 * Immutable pair of appId and certificate strings. Gson fills it from the JSON keys app_id and
 * certificate, and it travels between Android components as a Parcelable. The parcel holds the two
 * strings in a fixed order, appId then certificate, and the creator must read them back in that
 * same order. equals and hashCode both cover the two fields.
 */
package app.config;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.Intrinsics;

public final class AgoraConfig
implements Parcelable {
  @SerializedName(value="app_id")
  public final String appId;
  @SerializedName(value="certificate")
  public final String certificate;
  public static final Parcelable.Creator CREATOR = new AgoraConfigCreator();

  /**
   * The no-argument form sets empty strings rather than null. Gson can use this constructor before
   * assigning fields from JSON.
   */
  public AgoraConfig() {
    this.appId = "";
    this.certificate = "";
  }

  public AgoraConfig(final String id, final String certificate) {
    // A null for either argument throws before any field is set.
    Intrinsics.checkParameterIsNotNull((Object)id, "id");
    Intrinsics.checkParameterIsNotNull((Object)certificate, "certificate");
    this.appId = id;
    this.certificate = certificate;
  }

  public int describeContents() {
    return 0;
  }

  public boolean equals(final Object other) {
    if (this != other) {
      if (other instanceof AgoraConfig) {
        AgoraConfig that = (AgoraConfig)other;
        if (Intrinsics.areEqual(this.appId, that.appId) && Intrinsics.areEqual(this.certificate, that.certificate)) return true;
      }
      return false;
    }
    return true;
  }

  public int hashCode() {
    String appId = this.appId;
    // Standard combination with multiplier 31. For example, if appId hashes to 1 and certificate
    // to 2, the result is 1*31+2 = 33.
    int result = (appId != null ? appId.hashCode() : 0) * 31;
    String certificate = this.certificate;
    return result + (certificate != null ? certificate.hashCode() : 0);
  }

  public String toString() {
    // Prints as AgoraConf(id=..., certificate=...), so the certificate text appears in any log of
    // this value.
    return (String)new StringBuilder().append("AgoraConf(id=").append(this.appId).append(", certificate=").append(this.certificate).append(")").toString();
  }

  public void writeToParcel(final Parcel parcel, final int flags) {
    Intrinsics.checkParameterIsNotNull((Object)parcel, "parcel");
    parcel.writeString(this.appId);
    parcel.writeString(this.certificate);
  }

  public static final class AgoraConfigCreator
  implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(final Parcel parcel) {
      Intrinsics.checkParameterIsNotNull((Object)parcel, "in");
      // Java evaluates arguments left to right, so the first readString supplies appId and the
      // second supplies certificate, matching the write order.
      return new AgoraConfig(parcel.readString(), parcel.readString());
    }

    @Override
    public final Object[] newArray(final int size) {
      return new AgoraConfig[size];
    }
  }

}
