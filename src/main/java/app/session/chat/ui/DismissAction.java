/*
 * When run with an account entity, this action passes that entity, false and 1 to r3; it then
 * calls b on the presenter's dismissHandler.
 */
package app.session.chat.ui;

import app.account.AccountEntity;

public final class DismissAction extends l0.t.c.k implements l0.t.b.l {
    public final SessionPresenter presenter;

    public DismissAction(SessionPresenter sessionPresenter) {
        super(1);
        this.presenter = sessionPresenter;
    }

    @Override
    public Object n(Object obj) {
        AccountEntity accountEntity = (AccountEntity) obj;
        if (accountEntity != null) {
            h0.j.a.e.i0.i.r3(accountEntity, false, 1);
        }
        // This call runs whether or not the entity was null.
        presenter.dismissHandler.b();
        return l0.n.a;
    }
}
