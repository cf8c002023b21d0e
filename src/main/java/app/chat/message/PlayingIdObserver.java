package app.chat.message;

import android.util.Log;

import f0.r.s;

import l0.n;
import l0.t.b.l;
import l0.t.c.k;

public final class PlayingIdObserver extends k implements l {
    public final MessageListFragment chat;

    public PlayingIdObserver(MessageListFragment fragment) {
        super(1);
        this.chat = fragment;
    }

    @Override
    public Object n(Object obj) {
        String playingId = (String) obj;
        Log.v("VOICE", "playingId change: " + playingId);
        ((s) this.chat.messagesLiveData.getValue()).k(playingId);
        return n.a;
    }
}
