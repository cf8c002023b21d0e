package unnamed;

/**
 * Both modes pass the text-side supplier to d and the id-side supplier to c, in the same order.
 * Mode 0 uses the OpenPanelLookup pair and mode 1 uses the EmojiSupplier pair.
 */
public final class ThemeConfigurer extends l0.t.c.k implements l0.t.b.l {
    public static final ThemeConfigurer INSTANCE_0 = new ThemeConfigurer(0);
    public static final ThemeConfigurer INSTANCE_1 = new ThemeConfigurer(1);
    public final int mode;

    @Override
    public final Object n(Object o) {
        switch (this.mode) {
            case 0: {
                h0.f.a.a.f.d builder = (h0.f.a.a.f.d) o;
                l0.t.c.j.f(builder, "$receiver");
                builder.d(OpenPanelLookup.TEXT_LOOKUP);
                builder.c(OpenPanelLookup.ID_LOOKUP);
                return l0.n.a;
            }
            case 1: {
                h0.f.a.a.f.d builder = (h0.f.a.a.f.d) o;
                l0.t.c.j.f(builder, "$receiver");
                builder.d(EmojiSupplier.firstInstance);
                builder.c(EmojiSupplier.secondInstance);
                return l0.n.a;
            }
            default:
                throw null;
        }
    }

    public ThemeConfigurer(int i) {
        super(1);
        this.mode = i;
    }
}
