package unnamed;

import app.core.main.input.InputIds;

/**
 * TEXT_LOOKUP (mode 0) returns h0.c.a.b.c.a(184). ID_LOOKUP (mode 1) returns the boxed openPanel
 * id.
 */
public final class OpenPanelLookup extends l0.t.c.k implements l0.t.b.a {
    public static final OpenPanelLookup ID_LOOKUP;
    public static final OpenPanelLookup TEXT_LOOKUP = new OpenPanelLookup(0);
    public final int mode;

    @Override // l0.t.b.a
    public final Object b() {
        int i = this.mode;
        if (i == 0) {
            return h0.c.a.b.c.a(184);
        }
        if (i == 1) {
            return Integer.valueOf(InputIds.openPanel);
        }
        throw null;
    }

    public OpenPanelLookup(int i) {
        super(0);
        this.mode = i;
    }

    static {
        ID_LOOKUP = new OpenPanelLookup(1);
    }
}
