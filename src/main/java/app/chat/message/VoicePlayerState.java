/*
 * Static state shared by voice playback: the one reused MediaPlayer, the message being played, the
 * current play job and a playing-id callback.
 */
package app.chat.message;

import android.media.MediaPlayer;

import kotlinx.coroutines.Job;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import pb.Conversation;

public final class VoicePlayerState {
    public static final VoicePlayerState instance = new VoicePlayerState();
    public static MediaPlayer mediaPlayer;
    public static Conversation.ChatMessage playingMessage;
    public static Job playJob;
    public static Function1<? super String, Unit> onPlayingIdChanged;
}
