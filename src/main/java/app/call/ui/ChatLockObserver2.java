/*
 * Toggles the SessionFragment's floating gift on each chat update: it is hidden while the chat's
 * lock info is set and shown otherwise, and null updates change nothing.
 */
package app.call.ui;

import androidx.lifecycle.Observer;

import pb.Conversation;

/**
 * SessionFragment 的<b>聊天锁</b>状态的观察代理.
 */
public final class ChatLockObserver2<T> implements Observer<T> {

    public final SessionFragment controller;

    @Override
    public final void onChanged(T t) {
        // The cast requires the observed data to hold Conversation.Chat values.
        Conversation.Chat it = (Conversation.Chat)t;
        if(it != null ) {
            Conversation.ChatLockInfo info = it.getLockInfo();
            if(info.getLock()) {
                SessionFragment.hideFloatGiftStatic(controller);
            } else {
                SessionFragment.showFloatGiftStatic(controller);
            }
        }
    }

    public ChatLockObserver2(SessionFragment controller) {
        this.controller = controller;
    }
}
