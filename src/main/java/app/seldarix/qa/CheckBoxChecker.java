package app.seldarix.qa;

import com.google.android.material.checkbox.MaterialCheckBox;

import l0.t.b.l;
import l0.t.c.k;

public final class CheckBoxChecker extends k implements l {
    /**
     * n keeps no state, so this single shared object serves every caller.
     */
    public static final CheckBoxChecker INSTANCE;

    static {
        CheckBoxChecker checkBoxChecker = new CheckBoxChecker();
        INSTANCE = checkBoxChecker;
    }

    @Override
    public Object n(Object item) {
        boolean fallback = false;
        if (!(item instanceof MaterialCheckBox)) {
            item = null;
        }
        MaterialCheckBox materialCheckBox = (MaterialCheckBox) item;
        return materialCheckBox != null ? materialCheckBox.isChecked() : fallback;
    }

    public CheckBoxChecker() {
        super(1);
    }
}
