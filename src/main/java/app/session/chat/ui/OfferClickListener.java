/*
 * On click, this listener can first make a source view unclickable and then offers a target view
 * to a u channel.
 */
package app.session.chat.ui;

import android.view.View;

public final class OfferClickListener implements View.OnClickListener {
    public final View source;
    public final d0.a.l2.u channel;
    public final boolean disable;
    public final View target;

    public OfferClickListener(View source, boolean disable, d0.a.l2.u channel, View target) {
        this.source = source;
        this.disable = disable;
        this.channel = channel;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        if (this.disable) {
            this.source.setClickable(false);
        }
        // The element is offered only after clickability is switched off, and the offer's result
        // is not checked.
        this.channel.offer(this.target);
    }
}
