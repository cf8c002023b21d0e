/*
 * Kotlin one-argument function that reports whether a given object is a checked MaterialCheckBox,
 * answering false for anything else.
 */
package app.seldarix.qa;

import com.google.android.material.checkbox.MaterialCheckBox;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class CheckBoxChecker extends Lambda<Boolean> implements Function1<Object, Boolean> {
    /**
     * invoke keeps no state, so this single shared object serves every caller.
     */
    public static final CheckBoxChecker INSTANCE;

    static {
        CheckBoxChecker checkBoxChecker = new CheckBoxChecker();
        INSTANCE = checkBoxChecker;
    }

    @Override
    public Boolean invoke(Object item) {
        boolean fallback = false;
        // Any non-checkbox, including null, becomes null, so the cast below cannot fail and the
        // fallback false is returned.
        if (!(item instanceof MaterialCheckBox)) {
            item = null;
        }
        MaterialCheckBox materialCheckBox = (MaterialCheckBox) item;
        return materialCheckBox != null ? materialCheckBox.isChecked() : fallback;
    }

    public CheckBoxChecker() {
        // Arity 1 matches the single parameter of invoke.
        super(1);
    }
}
