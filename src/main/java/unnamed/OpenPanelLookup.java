/*
 * Two shared suppliers that ThemeConfigurer reads in mode 0: one for a default panel height and
 * one for a trigger view id.
 */
package unnamed;

import app.ui.ids.ViewIds;

import com.blankj.utilcode.util.SizeUtils;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * TEXT_LOOKUP (mode 0) returns 184dp in pixels. ID_LOOKUP (mode 1) returns the boxed openPanel
 * id.
 */
public final class OpenPanelLookup extends Lambda implements Function0 {
    public static final OpenPanelLookup ID_LOOKUP;
    public static final OpenPanelLookup TEXT_LOOKUP = new OpenPanelLookup(0);
    public final int mode;

    @Override // l0.t.b.a
    public final Object invoke() {
        int i = this.mode;
        if (i == 0) {
            return SizeUtils.dp2px(184);
        }
        if (i == 1) {
            return Integer.valueOf(ViewIds.openPanel);
        }
        throw null;
    }

    public OpenPanelLookup(int i) {
        super(0);
        this.mode = i;
    }

    static {
        // Created in the static block after TEXT_LOOKUP, so both instances are ready once the
        // class is loaded.
        ID_LOOKUP = new OpenPanelLookup(1);
    }
}
