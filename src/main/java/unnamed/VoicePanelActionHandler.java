package unnamed;

import android.media.MediaPlayer;
import android.util.Log;

import d0.a.i1;

import app.session.chat.ui.BaseSessionFragment;
import app.core.main.features.conversation.session.recorder.AudioChunkListener;
import app.chat.message.VoicePlayerState;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

import o0.f_2;

import pub.fury.im.features.conversation.session.panel.VoiceRecorderView;

/**
 * Mode 0 starts a voice recording and mode 1 cancels it. Any other mode throws a
 * NullPointerException.
 */
public final class VoicePanelActionHandler extends l0.t.c.k implements l0.t.b.l {
    public final int mode;
    public final Object recorder;

    @Override
    public final Object n(Object o) {
        switch (this.mode) {
            case 0:
                l0.t.c.j.f((VoiceRecorderView) o, "it");
                i1 playJob = VoicePlayerState.playJob;
                // Ongoing playback is stopped before recording starts, and the listener is told
                // that nothing is playing.
                if (playJob != null) {
                    playJob.b(null);
                    l0.t.b.l playingIdListener = VoicePlayerState.onPlayingIdChanged;
                    if (playingIdListener != null) {
                        playingIdListener.n(null);
                    }
                }
                // errors while resetting are ignored; the player is always released
                try {
                    MediaPlayer mediaPlayer = VoicePlayerState.mediaPlayer;
                    if (mediaPlayer != null) {
                        mediaPlayer.reset();
                    }
                    VoicePlayerState.playingMessage = null;
                } catch (Exception ignored) {
                } finally {
                    // The player is always released and the field is set to null, even when reset
                    // throws.
                    MediaPlayer mediaPlayer2 = VoicePlayerState.mediaPlayer;
                    if (mediaPlayer2 != null) {
                        mediaPlayer2.release();
                    }
                    VoicePlayerState.mediaPlayer = null;
                }
                System.out.println("on voice panel action start");
                String audioFilePath = BaseSessionFragment.getAudioFilePath((BaseSessionFragment) this.recorder);
                l0.t.c.j.f(audioFilePath, "audioFilePath");
                System.out.println("audioFilePath=" + audioFilePath);
                File file = h0.c.a.b.d.d(audioFilePath);
                // An existing file is deleted first. The file is created only if that delete
                // succeeds and the parent directory check passes. A creation failure is only
                // printed, and recording still goes ahead.
                if (file != null && ((!file.exists() || file.delete()) && h0.c.a.b.d.a(file.getParentFile()))) {
                    try {
                        file.createNewFile();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                o0.e.b transport = new o0.e.b(new f_2.a(new o0.c.a(1, 2, 16, 22050)), AudioChunkListener.INSTANCE, new o0.k.a());
                o0.a wavRecorder = new o0.j(transport, new File(audioFilePath));
                l0.t.c.j.b(wavRecorder, "OmRecorder.wav(\n      Pu\u2026File(audioFilePath)\n    )");
                BaseSessionFragment baseSessionFragment = (BaseSessionFragment) this.recorder;
                // The current time in milliseconds is stored as lastChatId when recording starts.
                baseSessionFragment.lastChatId = System.currentTimeMillis();
                // opens the output stream and submits the recording task
                File outputFile = wavRecorder.b;
                if (outputFile == null) {
                    throw new RuntimeException("file is null !");
                }
                FileOutputStream outputStream;
                try {
                    outputStream = new FileOutputStream(outputFile);
                } catch (FileNotFoundException e) {
                    // A file that cannot be opened aborts the start with a RuntimeException, and
                    // no recording task is submitted.
                    throw new RuntimeException("could not build OutputStream from this file " + outputFile.getName(), e);
                }
                wavRecorder.d = outputStream;
                wavRecorder.c.submit(wavRecorder.e);
                ((BaseSessionFragment) this.recorder).inputHelperScope = wavRecorder;
                return l0.n.a;
            case 1:
                l0.t.c.j.f((VoiceRecorderView) o, "it");
                System.out.println("on voice panel action cancel");
                try {
                    // A failure while stopping is only logged.
                    o0.g activeRecorder = ((BaseSessionFragment) this.recorder).inputHelperScope;
                    if (activeRecorder != null) {
                        ((o0.j) activeRecorder).a();
                    }
                } catch (IOException e2) {
                    Log.i("VOICE", "recorder stop exception " + e2.getLocalizedMessage(), e2);
                } finally {
                    // The audio file is deleted whether or not stopping succeeded.
                    h0.c.a.b.d.b(BaseSessionFragment.getAudioFilePath((BaseSessionFragment) this.recorder));
                }
                return l0.n.a;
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
