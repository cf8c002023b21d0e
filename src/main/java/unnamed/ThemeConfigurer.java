/*
 * Configures a PanelHeightMeasurerBuilder receiver by giving it a supplier for the panel's default
 * height and another for the id of the view that triggers the panel. Mode 0 uses OpenPanelLookup's
 * 184dp height and openPanel id, and mode 1 uses the two EmojiSupplier instances.
 */
package unnamed;

import com.effective.android.panel.PanelHeightMeasurerBuilder;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class ThemeConfigurer extends Lambda implements Function1 {
    public static final ThemeConfigurer INSTANCE_0 = new ThemeConfigurer(0);
    public static final ThemeConfigurer INSTANCE_1 = new ThemeConfigurer(1);
    public final int mode;

    @Override
    public final Object invoke(Object o) {
        switch (this.mode) {
            case 0: {
                PanelHeightMeasurerBuilder builder = (PanelHeightMeasurerBuilder) o;
                // Both valid modes reject a null builder before configuring anything.
                Intrinsics.checkNotNullParameter(builder, "$receiver");
                builder.getTargetPanelDefaultHeight(OpenPanelLookup.TEXT_LOOKUP);
                builder.getPanelTriggerId(OpenPanelLookup.ID_LOOKUP);
                return Unit.INSTANCE;
            }
            case 1: {
                PanelHeightMeasurerBuilder builder = (PanelHeightMeasurerBuilder) o;
                Intrinsics.checkNotNullParameter(builder, "$receiver");
                builder.getTargetPanelDefaultHeight(EmojiSupplier.INSTANCE);
                builder.getPanelTriggerId(EmojiSupplier.INSTANCE$1);
                return Unit.INSTANCE;
            }
            default:
                // Any mode other than 0 or 1 throws a NullPointerException.
                throw null;
        }
    }

    public ThemeConfigurer(int i) {
        super(1);
        this.mode = i;
    }
}
