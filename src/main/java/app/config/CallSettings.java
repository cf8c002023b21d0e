/*
 * Wraps a single int, chargeAlertLeftTime, which Gson reads from the JSON key alert_left_time; it
 * is parceled as that one int. equals compares the int, and hashCode returns it unchanged, so a
 * value of 30 hashes to 30.
 */
package app.config;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import kotlin.jvm.internal.Intrinsics;

public final class CallSettings
implements Parcelable {
  @SerializedName(value="alert_left_time")
  public final int chargeAlertLeftTime;
  public static final Parcelable.Creator CREATOR = new CallSettingsCreator();

  public CallSettings(final int chargeAlertLeftTime) {
    this.chargeAlertLeftTime = chargeAlertLeftTime;
  }

  public int describeContents() {
    return 0;
  }

  public boolean equals(final Object other) {
    if (this != other) {
      if (other instanceof CallSettings) {
        CallSettings that = (CallSettings)other;
        if (this.chargeAlertLeftTime == that.chargeAlertLeftTime) return true;
      }
      return false;
    }
    return true;
  }

  public int hashCode() {
    return this.chargeAlertLeftTime;
  }

  public String toString() {
    return (String)new StringBuilder().append("CallSettings(chargeAlertLeftTime=").append(this.chargeAlertLeftTime).append(")").toString();
  }

  public void writeToParcel(final Parcel parcel, final int flags) {
    Intrinsics.checkParameterIsNotNull((Object)parcel, "parcel");
    parcel.writeInt(this.chargeAlertLeftTime);
  }

  public static final class CallSettingsCreator
  implements Parcelable.Creator {
    @Override
    public final Object createFromParcel(final Parcel parcel) {
      Intrinsics.checkParameterIsNotNull((Object)parcel, "in");
      // Reads back the single int that writeToParcel wrote, so the parcel must come from that
      // method.
      return new CallSettings(parcel.readInt());
    }

    @Override
    public final Object[] newArray(final int size) {
      return new CallSettings[size];
    }
  }

}
