// Stand-in, not part of the app: OmRecorder's audio source (not served), Android's AudioRecord.
package omrecorder;

import android.media.AudioRecord;

public interface PullableSource {
    AudioRecordConfig config();

    /** Starts the microphone and answers it. */
    AudioRecord start();

    int bufferSize();

    final class Default implements PullableSource {
        private final AudioRecordConfig config;
        private final int bufferSize;

        public Default(AudioRecordConfig config) {
            this.config = config;
            this.bufferSize = Math.max(AudioRecord.getMinBufferSize(config.frequency(), config.channelPositionMask(), config.audioEncoding()), 2048);
        }

        @Override public AudioRecordConfig config() { return config; }

        @Override public int bufferSize() { return bufferSize; }

        @SuppressWarnings("MissingPermission")
        @Override
        public AudioRecord start() {
            AudioRecord record = new AudioRecord(config.audioSource(), config.frequency(), config.channelPositionMask(), config.audioEncoding(), bufferSize);
            record.startRecording();
            return record;
        }
    }
}
