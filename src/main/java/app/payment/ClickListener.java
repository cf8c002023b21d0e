/*
 * Handles clicks on the coins cost dialog's buttons by action code: 0 pops the back stack and 1
 * pops it with the result Boolean.TRUE. For both codes the target must be a CoinsCostDialog, or
 * the cast throws.
 */
package app.payment;

import android.view.View;

import app.base.Navigator;

public final class ClickListener implements View.OnClickListener {
    public final Object target;
    public final int action;

    public ClickListener(int i, Object obj) {
        this.action = i;
        this.target = obj;
    }

    @Override
    public final void onClick(View view) {
        switch (this.action) {
            case 0:
                Navigator callback = CoinsCostDialog.access$getCallback((CoinsCostDialog) this.target);
                // A null navigator means no host provides callbacks, and the click does nothing.
                if (callback != null) {
                    callback.popBackStack();
                    return;
                }
                return;
            case 1:
                Navigator callback2 = CoinsCostDialog.access$getCallback((CoinsCostDialog) this.target);
                if (callback2 != null) {
                    callback2.popBackStackWithResult(Boolean.TRUE);
                    return;
                }
                return;
            default:
                // Any other action code throws NullPointerException; CoinsCostDialog creates only
                // codes 0 and 1.
                throw null;
        }
    }
}
