/*
 * Holds one string, mobileAuthSdkSecret, which Gson reads from the JSON key mobile_sdk_secret and
 * which travels as a Parcelable. This value may be null: the no-argument constructor sets null,
 * and equals, hashCode and the parcel round trip all accept it.
 */
package app.config;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.Intrinsics;

public final class AliYunConfig
implements Parcelable {
  @SerializedName(value="mobile_sdk_secret")
  public final String mobileAuthSdkSecret;
  public static final Parcelable.Creator CREATOR = new AliYunConfigCreator();

  public AliYunConfig() {
    this.mobileAuthSdkSecret = null;
  }

  public AliYunConfig(final String mobileAuthSdkSecret) {
    this.mobileAuthSdkSecret = mobileAuthSdkSecret;
  }

  public int describeContents() {
    return 0;
  }

  public boolean equals(final Object other) {
    if (this != other) {
      if (other instanceof AliYunConfig) {
        AliYunConfig that = (AliYunConfig)other;
        if (Intrinsics.areEqual(this.mobileAuthSdkSecret, that.mobileAuthSdkSecret)) return true;
      }
      return false;
    }
    return true;
  }

  public int hashCode() {
    String secret = this.mobileAuthSdkSecret;
    // A null value hashes to 0, and two instances holding null are equal.
    return secret != null ? secret.hashCode() : 0;
  }

  public String toString() {
    // The stored value is printed as is, so logging this object writes it out.
    return (String)new StringBuilder().append("AliYunConfig(mobileAuthSdkSecret=").append(this.mobileAuthSdkSecret).append(")").toString();
  }

  public void writeToParcel(final Parcel parcel, final int flags) {
    Intrinsics.checkParameterIsNotNull((Object)parcel, "parcel");
    parcel.writeString(this.mobileAuthSdkSecret);
  }

  public static final class AliYunConfigCreator
  implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(final Parcel parcel) {
      Intrinsics.checkParameterIsNotNull((Object)parcel, "in");
      // Parcel.readString returns null when a null was written, so a null value survives the round
      // trip.
      return new AliYunConfig(parcel.readString());
    }

    @Override
    public final Object[] newArray(final int size) {
      return new AliYunConfig[size];
    }
  }

}
