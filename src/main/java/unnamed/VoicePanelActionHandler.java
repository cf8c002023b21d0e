/*
 * Starts and cancels voice recording for a BaseSessionFragment held in the recorder field. Mode 0
 * stops any voice playback kept in VoicePlayerState, prepares the fragment's audio file, starts a
 * WAV recorder that writes to it, and stores that recorder in the fragment's inputHelperScope.
 * Mode 1 stops the recorder found there and deletes the audio file. The two modes share state only
 * through the fragment, so mode 1 can stop only a recorder that mode 0 stored.
 */
package unnamed;

import android.media.MediaPlayer;
import android.util.Log;

import kotlinx.coroutines.Job;

import app.session.chat.ui.BaseSessionFragment;
import app.core.main.features.conversation.session.recorder.AudioChunkListener;
import app.chat.message.VoicePlayerState;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import com.blankj.utilcode.util.FileUtils;

import omrecorder.AbstractRecorder;
import omrecorder.AudioRecordConfig;
import omrecorder.PullTransport;
import omrecorder.PullableSource;
import omrecorder.Recorder;
import omrecorder.Wav;
import omrecorder.WriteAction;

import pub.fury.im.features.conversation.session.panel.VoiceRecorderView;

public final class VoicePanelActionHandler extends Lambda implements Function1 {
    public final int mode;
    public final Object recorder;

    @Override
    public final Object invoke(Object o) {
        switch (this.mode) {
            case 0:
                Job playJob = VoicePlayerState.playJob;
                // Only when a playback job exists is it cancelled, and the playing-id listener is
                // then told, with null, that nothing is playing.
                if (playJob != null) {
                    playJob.cancel(null);
                    Function1 playingIdListener = VoicePlayerState.onPlayingIdChanged;
                    if (playingIdListener != null) {
                        playingIdListener.invoke(null);
                    }
                }
                // errors while resetting are ignored; the player is always released
                try {
                    MediaPlayer mediaPlayer = VoicePlayerState.mediaPlayer;
                    if (mediaPlayer != null) {
                        mediaPlayer.reset();
                    }
                    // Skipped if reset throws, so playingMessage may stay set even though the
                    // player is released.
                    VoicePlayerState.playingMessage = null;
                } catch (Exception ignored) {
                } finally {
                    MediaPlayer mediaPlayer2 = VoicePlayerState.mediaPlayer;
                    if (mediaPlayer2 != null) {
                        mediaPlayer2.release();
                    }
                    VoicePlayerState.mediaPlayer = null;
                }
                System.out.println("on voice panel action start");
                String audioFilePath = BaseSessionFragment.getAudioFilePath((BaseSessionFragment) this.recorder);
                System.out.println("audioFilePath=" + audioFilePath);
                File file = FileUtils.getFileByPath(audioFilePath);
                // Any old file is deleted and its parent directory is ensured; if either step
                // fails, no empty file is made here, but recording still goes ahead on the same
                // path.
                if (file != null && ((!file.exists() || file.delete()) && FileUtils.createOrExistsDir(file.getParentFile()))) {
                    try {
                        // A failure here is only printed; the FileOutputStream opened below
                        // creates the file anyway when its directory exists.
                        file.createNewFile();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                PullTransport transport = new PullTransport.Default(new PullableSource.Default(new AudioRecordConfig.Default(1, 2, 16, 22050)), AudioChunkListener.INSTANCE, new WriteAction.Default());
                AbstractRecorder wavRecorder = new Wav(transport, new File(audioFilePath));
                BaseSessionFragment baseSessionFragment = (BaseSessionFragment) this.recorder;
                // Stamped before the stream opens, so it is set even if opening the output fails
                // below.
                baseSessionFragment.lastChatId = System.currentTimeMillis();
                // opens the output stream and submits the recording task
                File outputFile = wavRecorder.file;
                // A null file, or one that cannot be opened, throws before anything is stored, so
                // the previous recorder stays in inputHelperScope.
                if (outputFile == null) {
                    throw new RuntimeException("file is null !");
                }
                FileOutputStream outputStream;
                try {
                    outputStream = new FileOutputStream(outputFile);
                } catch (FileNotFoundException e) {
                    throw new RuntimeException("could not build OutputStream from this file " + outputFile.getName(), e);
                }
                wavRecorder.outputStream = outputStream;
                wavRecorder.executorService.submit(wavRecorder.recordingTask);
                ((BaseSessionFragment) this.recorder).inputHelperScope = wavRecorder;
                return Unit.INSTANCE;
            case 1:
                System.out.println("on voice panel action cancel");
                try {
                    Recorder activeRecorder = ((BaseSessionFragment) this.recorder).inputHelperScope;
                    if (activeRecorder != null) {
                        // With no stored recorder nothing is stopped, but the file below is still
                        // deleted.
                        activeRecorder.stopRecording();
                    }
                } catch (IOException e2) {
                    // Stop failures are logged under the VOICE tag instead of being thrown, and
                    // the file is removed either way.
                    Log.i("VOICE", "recorder stop exception " + e2.getLocalizedMessage(), e2);
                } finally {
                    // Asks the fragment for its audio file path again and deletes that file,
                    // discarding the partial recording.
                    FileUtils.delete(BaseSessionFragment.getAudioFilePath((BaseSessionFragment) this.recorder));
                }
                return Unit.INSTANCE;
            default:
                throw null;
        }
    }

    public VoicePanelActionHandler(int i, Object obj) {
        super(1);
        this.mode = i;
        this.recorder = obj;
    }
}
