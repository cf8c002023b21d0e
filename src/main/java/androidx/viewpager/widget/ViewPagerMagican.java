package androidx.viewpager.widget;

import android.content.Context;
import android.util.AttributeSet;

/**
 * A ViewPager that can also be moved with a given scroll velocity (the pager's own
 * package-private setCurrentItemInternal), for pages that turn by themselves.
 */
public class ViewPagerMagican extends ViewPagerFixed {

    public ViewPagerMagican(Context context) {
        super(context);
    }

    public ViewPagerMagican(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCurrentItem(int item, boolean smoothScroll, int velocity, boolean always) {
        setCurrentItemInternal(item, smoothScroll, always, velocity);
    }
}
