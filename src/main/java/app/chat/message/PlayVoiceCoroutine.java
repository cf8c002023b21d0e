/*
 * Plays a bundled audio asset through the MediaPlayer kept in VoicePlayerState. It resets any
 * existing player, opens the asset's file descriptor, sets media usage, then prepares and starts
 * playback synchronously and closes the descriptor afterwards. When playOnce is false, the
 * completion listener cancels the stored play job and launches a new copy of this coroutine on
 * GlobalScope, so the same asset repeats each time it finishes. The handle of that newest job is
 * kept in VoicePlayerState.playJob.
 */
package app.chat.message;

import android.app.Application;
import android.content.res.AssetFileDescriptor;
import android.media.AudioAttributes;
import android.media.MediaPlayer;
import android.util.Log;

import com.blankj.utilcode.util.Utils;

import java.io.IOException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.ExecutorsKt;
import kotlinx.coroutines.GlobalScope;
import kotlinx.coroutines.Job;

@DebugMetadata(c = "pub.fury.im.features.conversation.session.message.VoicePlayer$play$1", f = "VoicePlayer.kt", l = {}, m = "invokeSuspend")
public final class PlayVoiceCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    // Set from the first argument of create or invoke; it is not read during playback.
    public CoroutineScope scope;
    public final String assetPath;
    public final boolean playOnce;

    public PlayVoiceCoroutine(String assetPath, boolean playOnce, Continuation completion) {
        super(2, completion);
        this.assetPath = assetPath;
        this.playOnce = playOnce;
    }

    @Override
    public final Continuation<Unit> create(Object p1, Continuation<?> p2) {
        PlayVoiceCoroutine coroutine = new PlayVoiceCoroutine(this.assetPath, this.playOnce, p2);
        coroutine.scope = (CoroutineScope) p1;
        return (Continuation<Unit>) (Continuation) coroutine;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        PlayVoiceCoroutine coroutine = new PlayVoiceCoroutine(this.assetPath, this.playOnce, (Continuation) p2);
        coroutine.scope = (CoroutineScope) p1;
        return coroutine.invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        try {
            ResultKt.throwOnFailure(obj);
            // Reset errors are swallowed so a player in a bad state does not block a new playback,
            // and the same instance is reused below.
            try {
                if (VoicePlayerState.mediaPlayer != null) {
                    VoicePlayerState.mediaPlayer.reset();
                }
            } catch (Exception e) {
            }
            Application application = Utils.getApp();
            // An IOException from opening the asset, such as a missing file, is outside the inner
            // catch and escapes through sneakyThrow.
            AssetFileDescriptor descriptor = application.getAssets().openFd(assetPath);
            try {
                try {
                    MediaPlayer mediaPlayer = VoicePlayerState.mediaPlayer;
                    // The player is created on first use and then shared through VoicePlayerState
                    // by every later playback.
                    if (mediaPlayer == null) {
                        mediaPlayer = new MediaPlayer();
                        VoicePlayerState.mediaPlayer = mediaPlayer;
                    }
                    AudioAttributes.Builder builder = new AudioAttributes.Builder();
                    // Usage 1 is AudioAttributes.USAGE_MEDIA, so the sound is routed as media
                    // playback.
                    builder.setUsage(1);
                    mediaPlayer.setAudioAttributes(builder.build());
                    // A negative declared length means the descriptor covers the whole file;
                    // otherwise only the asset's slice, from its start offset for its declared
                    // length, is read.
                    if (descriptor.getDeclaredLength() < 0) {
                        mediaPlayer.setDataSource(descriptor.getFileDescriptor());
                    } else {
                        mediaPlayer.setDataSource(descriptor.getFileDescriptor(), descriptor.getStartOffset(), descriptor.getDeclaredLength());
                    }
                    // The listener captures assetPath and playOnce, so each repeat plays the same
                    // asset with the same setting.
                    mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                        @Override
                        public final void onCompletion(MediaPlayer mediaPlayer) {
                            if (!playOnce) {
                                // Cancel the current job and play the same asset again on a new executor
                                Job playJob = VoicePlayerState.playJob;
                                if (playJob != null) {
                                    // The old job is cancelled before playJob is replaced, so only
                                    // the newest job is kept there.
                                    playJob.cancel(null);
                                }
                                GlobalScope globalScope = GlobalScope.INSTANCE;
                                ExecutorService service = Executors.newCachedThreadPool();
                                VoicePlayerState.playJob = BuildersKt.launch(globalScope, ExecutorsKt.from(service),
                                        CoroutineStart.DEFAULT, new PlayVoiceCoroutine(assetPath, playOnce, null));
                            }
                        }
                    });
                    // prepare blocks the coroutine's thread until the source is ready; start
                    // begins playback, and the coroutine returns without waiting for playback to
                    // end.
                    mediaPlayer.prepare();
                    mediaPlayer.start();
                } catch (IllegalStateException e) {
                    Log.e("Voice", e.getLocalizedMessage(), e);
                } catch (IOException e) {
                    Log.e("Voice", e.getLocalizedMessage(), e);
                }
            } catch (Throwable th) {
                throw th;
            } finally {
                // The descriptor is closed whether setup succeeded, failed and was logged, or
                // threw.
                descriptor.close();
            }
            return Unit.INSTANCE;
        } catch (Throwable th) {
            // Any throwable that escapes is rethrown unchanged, without being wrapped.
            throw sneakyThrow(th);
        }
    }

    // Rethrows checked exceptions without declaring them
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased, so the original throwable is thrown as it is and no return
        // value is ever produced.
        throw (T) thrown;
    }
}
