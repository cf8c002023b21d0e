/*
 * Runs once a gift has been sent. It logs the gift's title and shows a top tip with the
 * send-success string, anchored to the owning fragment's message edit box. It then refreshes that
 * fragment's message container.
 */
package app.call.ui;

import android.content.Context;
import android.util.Log;
import android.widget.EditText;

import com.cupidwell.R;

import app.config.GiftResult;
import app.ui.ids.ViewIds;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

public final class GiftSentAction extends Lambda implements Function2 {
    public final SessionFragment owner;

    @Override // kotlin.jvm.functions.Function2
    public Object invoke(Object any, Object giftResult) {
        Context context = (Context) any;
        GiftResult result = (GiftResult) giftResult;
        Log.i("GIFT", "Send Gift " + result.getTitle() + " success!!");
        // requireActivity throws when the fragment is not attached, so this must run while the
        // owner is attached.
        SessionFragmentStateKt.showTopTip(R.string.send_gift_ok_toast1, (EditText) this.owner.findChildView(ViewIds.editMessage), this.owner.requireActivity());
        this.owner.refreshMessageContainer();
        return Unit.INSTANCE;
    }

    public GiftSentAction(SessionFragment sessionFragment) {
        super(2);
        this.owner = sessionFragment;
    }
}
