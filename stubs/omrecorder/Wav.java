// Stand-in, not part of the app: OmRecorder's WAV recorder (not served): PCM from the transport,
// and on stop the 44-byte RIFF header with the recorded length written in front of it.
package omrecorder;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public final class Wav extends AbstractRecorder {
    public Wav(PullTransport pullTransport, File file) {
        super(pullTransport, file);
    }

    @Override
    public void stopRecording() throws IOException {
        super.stopRecording();
        AudioRecordConfig config = pullTransport.source().config();
        try (RandomAccessFile wav = new RandomAccessFile(file, "rw")) {
            long pcm = wav.length() - 44;
            int channels = config.channelPositionMask() == 16 ? 1 : 2;
            int bits = config.audioEncoding() == 2 ? 16 : 8;
            int byteRate = config.frequency() * channels * bits / 8;
            ByteBuffer header = ByteBuffer.allocate(44).order(ByteOrder.LITTLE_ENDIAN);
            header.put("RIFF".getBytes()).putInt((int) (pcm + 36)).put("WAVEfmt ".getBytes())
                    .putInt(16).putShort((short) 1).putShort((short) channels).putInt(config.frequency())
                    .putInt(byteRate).putShort((short) (channels * bits / 8)).putShort((short) bits)
                    .put("data".getBytes()).putInt((int) pcm);
            wav.seek(0);
            wav.write(header.array());
        }
    }
}
