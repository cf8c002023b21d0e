// Stand-in, not part of the app: OmRecorder (not served), a recorder writing the microphone to a file.
package omrecorder;

import java.io.IOException;

public interface Recorder {
    /** Ends the recording and completes the file. */
    void stopRecording() throws IOException;
}
