/*
 * Turns off pull-to-refresh and over-scroll dragging on the SmartRefreshLayout it is given. The
 * shared instance holds no state, so any caller can reuse it.
 */
package app.chat.message;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class DisableRefreshFunction extends Lambda implements Function1 {
    public static final DisableRefreshFunction instance = new DisableRefreshFunction();

    public DisableRefreshFunction() {
        super(1);
    }

    @Override
    public Object invoke(Object obj) {
        SmartRefreshLayout refreshLayout = (SmartRefreshLayout) obj;
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setEnableOverScrollDrag(false);
        return Unit.INSTANCE;
    }
}
