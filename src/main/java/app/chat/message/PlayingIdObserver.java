/*
 * Logs the id of the voice message now playing and sets it on the MutableLiveData obtained from
 * the fragment's messagesLiveData. setValue must run on the main thread, so this must be invoked
 * there.
 */
package app.chat.message;

import android.util.Log;

import androidx.lifecycle.MutableLiveData;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class PlayingIdObserver extends Lambda implements Function1 {
    public final MessageListFragment chat;

    public PlayingIdObserver(MessageListFragment fragment) {
        super(1);
        this.chat = fragment;
    }

    @Override
    public Object invoke(Object obj) {
        String playingId = (String) obj;
        Log.v("VOICE", "playingId change: " + playingId);
        ((MutableLiveData) this.chat.messagesLiveData.getValue()).setValue(playingId);
        return Unit.INSTANCE;
    }
}
