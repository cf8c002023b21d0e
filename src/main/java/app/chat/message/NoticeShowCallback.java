/*
 * Makes the notice view and its inner card visible and fully opaque when the YoYo animation calls
 * back.
 */
package app.chat.message;

import android.animation.Animator;
import android.view.View;

import androidx.cardview.widget.CardView;

import com.daimajia.androidanimations.library.YoYo;

import app.ui.ids.ViewIds;

import pub.fury.im.features.conversation.session.message.NoticeView;

public final class NoticeShowCallback implements YoYo.AnimatorCallback {
    public final NoticeView notice;

    public NoticeShowCallback(NoticeView view) {
        this.notice = view;
    }

    @Override
    public final void call(Animator animator) {
        notice.setVisibility(View.VISIBLE);
        ((CardView) this.notice.findViewById(ViewIds.card)).setVisibility(View.VISIBLE);
        CardView card = (CardView) this.notice.findViewById(ViewIds.card);
        // Alpha is set to 1 on both the card and the notice, so both show fully even if an earlier
        // animation left either partly transparent.
        card.setAlpha(1f);
        notice.setAlpha(1f);
    }
}
