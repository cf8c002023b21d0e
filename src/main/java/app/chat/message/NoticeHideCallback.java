/*
 * Hides the notice view completely when the YoYo animation calls back. GONE also removes the view
 * from layout.
 */
package app.chat.message;

import android.animation.Animator;
import android.view.View;

import com.daimajia.androidanimations.library.YoYo;

import pub.fury.im.features.conversation.session.message.NoticeView;

public final class NoticeHideCallback implements YoYo.AnimatorCallback {
    public final NoticeView notice;

    public NoticeHideCallback(NoticeView view) {
        this.notice = view;
    }

    @Override
    public final void call(Animator animator) {
        notice.setVisibility(View.GONE);
    }
}
