// Stand-in, not part of the app: OmRecorder's transport (not served): pulls the source's audio
// into the stream, chunk by chunk, until stopped; a WAV file gets a 44-byte header slot first.
package omrecorder;

import android.media.AudioRecord;

import java.io.IOException;
import java.io.OutputStream;

public interface PullTransport {
    void start(OutputStream outputStream) throws IOException;

    void stop();

    PullableSource source();

    interface OnAudioChunkPulledListener {
        void onAudioChunkPulled(byte[] chunk, int length);
    }

    final class Default implements PullTransport {
        private final PullableSource source;
        private final OnAudioChunkPulledListener listener;
        private final WriteAction writeAction;
        private volatile boolean pulling;

        public Default(PullableSource source, OnAudioChunkPulledListener listener, WriteAction writeAction) {
            this.source = source;
            this.listener = listener;
            this.writeAction = writeAction;
        }

        @Override
        public PullableSource source() {
            return source;
        }

        @Override
        public void start(OutputStream outputStream) throws IOException {
            pulling = true;
            outputStream.write(new byte[44]);
            AudioRecord record = source.start();
            byte[] buffer = new byte[source.bufferSize()];
            try {
                while (pulling) {
                    int read = record.read(buffer, 0, buffer.length);
                    if (read > 0) {
                        if (listener != null) listener.onAudioChunkPulled(buffer, read);
                        writeAction.execute(buffer, read, outputStream);
                    } else if (read < 0) {
                        break;
                    }
                }
            } finally {
                record.stop();
                record.release();
            }
        }

        @Override
        public void stop() {
            pulling = false;
        }
    }
}
