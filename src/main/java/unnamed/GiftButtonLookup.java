/*
 * Supplier with two shared instances: TEXT_LOOKUP (mode 0) gives 310dp converted to pixels, and
 * ID_LOOKUP (mode 1) gives the floatGiftButton view id, boxed.
 */
package unnamed;

public final class GiftButtonLookup extends kotlin.jvm.internal.Lambda<Integer> implements kotlin.jvm.functions.Function0<Integer> {
    public static final GiftButtonLookup ID_LOOKUP;
    public static final GiftButtonLookup TEXT_LOOKUP = new GiftButtonLookup(0);
    public final int mode;

    @Override // l0.t.b.a
    public final Integer invoke() {
        int i = this.mode;
        if (i == 0) {
            return com.blankj.utilcode.util.SizeUtils.dp2px(310);
        }
        if (i == 1) {
            return Integer.valueOf(com.cupidwell.R.id.floatGiftButton);
        }
        throw null;
    }

    public GiftButtonLookup(int i) {
        super(0);
        this.mode = i;
    }

    static {
        // Built in the static block after TEXT_LOOKUP, so both exist once the class is loaded.
        ID_LOOKUP = new GiftButtonLookup(1);
    }
}
