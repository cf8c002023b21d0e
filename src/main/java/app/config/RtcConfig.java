/*
 * Pairs a video and an audio RtcChannelConfig, read by Gson from "video_channel" and
 * "audio_channel"; it is parcelled as two nested parcelables, video first.
 */
package app.config;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

/**
 * The call channels; either may be missing, and callers then use their own default price.
 */
public final class RtcConfig implements Parcelable {
    public static final Parcelable.Creator<RtcConfig> CREATOR = new Parcelable.Creator<RtcConfig>() {
        @Override
        public RtcConfig createFromParcel(Parcel in) {
            // Reads in the order writeToParcel writes, video then audio, with RtcChannelConfig's
            // class loader so the nested CREATOR is found; a channel written as null comes back
            // null.
            return new RtcConfig(in.readParcelable(RtcChannelConfig.class.getClassLoader()),
                    in.readParcelable(RtcChannelConfig.class.getClassLoader()));
        }

        @Override
        public RtcConfig[] newArray(int size) {
            return new RtcConfig[size];
        }
    };

    @SerializedName("video_channel")
    public final RtcChannelConfig videoChannel;
    @SerializedName("audio_channel")
    public final RtcChannelConfig audioChannel;

    public RtcConfig(RtcChannelConfig videoChannel, RtcChannelConfig audioChannel) {
        this.videoChannel = videoChannel;
        this.audioChannel = audioChannel;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // The flags are passed on unchanged to each nested channel.
        parcel.writeParcelable(videoChannel, flags);
        parcel.writeParcelable(audioChannel, flags);
    }
}
