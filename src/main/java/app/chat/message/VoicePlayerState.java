package app.chat.message;

import android.media.MediaPlayer;

import d0.a.i1;

import l0.n;
import l0.t.b.l;

import pb.Conversation;

/**
 * Process-wide voice playback state shared by every play coroutine; there is one player at a time.
 */
public final class VoicePlayerState {
    public static final VoicePlayerState instance = new VoicePlayerState();
    public static MediaPlayer mediaPlayer;
    public static Conversation.ChatMessage playingMessage;
    public static i1 playJob;
    public static l<? super String, n> onPlayingIdChanged;
}
