/*
 * Click handler that marks the view in its view field as not clickable when disableClick is set,
 * and then passes the object in item to offer on the object in channel. Modes 0, 1 and 2 run the
 * same code, and any other mode throws a NullPointerException.
 */
package unnamed;

import android.view.View;

public final class ThrottledClickListener implements View.OnClickListener {
    public final boolean disableClick;
    public final int mode;
    public final Object view;
    public final Object channel;
    public final Object item;

    @Override
    public final void onClick(View view) {
        // The parameter of onClick is ignored; disabling uses the stored view, which may not be
        // the one that was tapped.
        switch (this.mode) {
            case 0:
                if (this.disableClick) {
                    ((View) this.view).setClickable(false);
                }
                ((d0.a.l2.u) this.channel).offer((View) this.item);
                return;
            case 1:
                if (this.disableClick) {
                    ((View) this.view).setClickable(false);
                }
                ((d0.a.l2.u) this.channel).offer((View) this.item);
                return;
            case 2:
                if (this.disableClick) {
                    ((View) this.view).setClickable(false);
                }
                ((d0.a.l2.u) this.channel).offer((View) this.item);
                return;
            default:
                throw null;
        }
    }

    public ThrottledClickListener(int i, Object obj, Object obj2, Object obj3, boolean z) {
        this.mode = i;
        this.view = obj;
        this.channel = obj2;
        this.item = obj3;
        this.disableClick = z;
    }
}
