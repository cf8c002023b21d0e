// Stand-in, not part of the app: OmRecorder (not served). A recording runs recordingTask on
// executorService, pulling audio from pullTransport into outputStream (the caller opens it on file
// and submits the task).
package omrecorder;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

public abstract class AbstractRecorder implements Recorder {
    public final PullTransport pullTransport;
    public final File file;
    public final ExecutorService executorService = Executors.newSingleThreadExecutor();
    public OutputStream outputStream;
    public final Runnable recordingTask = new Runnable() {
        @Override
        public void run() {
            try {
                pullTransport.start(outputStream);
            } catch (IOException e) {
                throw new RuntimeException(e);
            }
        }
    };

    protected AbstractRecorder(PullTransport pullTransport, File file) {
        this.pullTransport = pullTransport;
        this.file = file;
    }

    @Override
    public void stopRecording() throws IOException {
        pullTransport.stop();
        executorService.shutdown();
        try {
            executorService.awaitTermination(2, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        outputStream.flush();
        outputStream.close();
    }
}
