package app.chat.message;

import android.app.Application;
import android.content.res.AssetFileDescriptor;
import android.media.AudioAttributes;
import android.media.MediaPlayer;
import android.util.Log;

import app.util.Execs;

import d0.a.a1;
import d0.a.b1;
import d0.a.i1;

import f0.y.a;

import h0.j.a.e.i0.i;

import java.io.IOException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import l0.n;
import l0.q.d;
import l0.q.k.a.h_2;
import l0.t.b.p;

/**
 * Plays one asset through the shared player in VoicePlayerState.
 */
@l0.q.k.a.e(c = "pub.fury.im.features.conversation.session.message.VoicePlayer$play$1", f = "VoicePlayer.kt", l = {}, m = "invokeSuspend")
public final class PlayVoiceCoroutine extends h_2 implements p {
    public d0.a.e0_2 scope;
    public final String assetPath;
    public final boolean looping;

    public PlayVoiceCoroutine(String assetPath, boolean looping, d completion) {
        super(2, completion);
        this.assetPath = assetPath;
        this.looping = looping;
    }

    @Override
    public final d<n> t(Object p1, d<?> p2) {
        PlayVoiceCoroutine coroutine = new PlayVoiceCoroutine(this.assetPath, this.looping, p2);
        coroutine.scope = (d0.a.e0_2) p1;
        return (d<n>) (d) coroutine;
    }

    @Override
    public final Object k(Object p1, Object p2) {
        PlayVoiceCoroutine coroutine = new PlayVoiceCoroutine(this.assetPath, this.looping, (d) p2);
        coroutine.scope = (d0.a.e0_2) p1;
        return coroutine.v(n.a);
    }

    @Override
    public final Object v(Object obj) {
        try {
            i.e3(obj);
            try {
                // A player left over from an earlier play is reset before reuse. Any failure from
                // reset is ignored, so playback still goes ahead.
                if (VoicePlayerState.mediaPlayer != null) {
                    VoicePlayerState.mediaPlayer.reset();
                }
            } catch (Exception e) {
            }
            Application application = a.u();
            // Failures here are outside the inner catches, so they are not logged. They reach the
            // outer catch and are rethrown unchecked.
            AssetFileDescriptor descriptor = application.getAssets().openFd(assetPath);
            try {
                try {
                    // One player is shared by the whole process and is created on first use.
                    MediaPlayer mediaPlayer = VoicePlayerState.mediaPlayer;
                    if (mediaPlayer == null) {
                        mediaPlayer = new MediaPlayer();
                        VoicePlayerState.mediaPlayer = mediaPlayer;
                    }
                    AudioAttributes.Builder builder = new AudioAttributes.Builder();
                    // Usage 1 is AudioAttributes.USAGE_MEDIA.
                    builder.setUsage(1);
                    mediaPlayer.setAudioAttributes(builder.build());
                    // A negative declared length means the length is unknown, so the whole
                    // descriptor is handed over.
                    if (descriptor.getDeclaredLength() < 0) {
                        mediaPlayer.setDataSource(descriptor.getFileDescriptor());
                    } else {
                        mediaPlayer.setDataSource(descriptor.getFileDescriptor(), descriptor.getStartOffset(), descriptor.getDeclaredLength());
                    }
                    mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                        @Override
                        public final void onCompletion(MediaPlayer mediaPlayer) {
                            if (!looping) {
                                // Cancel the current job and play the same asset again on a new executor
                                i1 playJob = VoicePlayerState.playJob;
                                if (playJob != null) {
                                    i.P(playJob, null, 1, null);
                                }
                                b1 globalScope = b1.a;
                                Execs execs = Execs.INSTANCE;
                                ExecutorService service = Executors.newCachedThreadPool();
                                // The job is stored so that a later play or completion can cancel
                                // it.
                                VoicePlayerState.playJob = i.V1(globalScope, new a1(service), null,
                                        new PlayVoiceCoroutine(assetPath, looping, null), 2, null);
                            }
                        }
                    });
                    // prepare() blocks until the source is ready, and start() must come after it.
                    mediaPlayer.prepare();
                    mediaPlayer.start();
                } catch (IllegalStateException e) {
                    Log.e("Voice", e.getLocalizedMessage(), e);
                } catch (IOException e) {
                    Log.e("Voice", e.getLocalizedMessage(), e);
                }
            } catch (Throwable th) {
                throw th;
            }
            return n.a;
        } catch (Throwable th) {
            // Rethrows any other failure without wrapping it.
            throw sneakyThrow(th);
        }
    }

    // Rethrows checked exceptions without declaring them
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
