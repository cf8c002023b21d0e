package app.charge.vip;

import androidx.viewpager.widget.ViewPager;
import androidx.viewpager.widget.ViewPagerMagican;

import app.ui.ids.ViewIds;

/**
 * Keeps owner.vipPageIndex in step with the pager and wraps around at the edges.
 */
public final class LoopPageChangeListener implements ViewPager.OnPageChangeListener {

    public final ChargeVipFragment owner;

    public final int pageCount;

    public LoopPageChangeListener(ChargeVipFragment chargeVipFragment, int pageCount) {
        this.owner = chargeVipFragment;
        this.pageCount = pageCount;
    }

    @Override
    public void onPageScrolled(int i, float f, int i2) {
    }

    @Override
    public void onPageSelected(int i) {
        this.owner.vipPageIndex = i;
    }

    @Override
    public void onPageScrollStateChanged(int i) {
        // Jump between the edge pages so the pager loops
        if (this.owner.vipPageIndex == 0) {
            ((ViewPagerMagican) this.owner.requireView().findViewById(ViewIds.pager)).setCurrentItem(this.pageCount - 1, false);
        }
        // Page 0 and page pageCount sit at the edges. With pageCount 4, landing on 0 jumps to 3
        // and landing on 4 jumps to 1, both without animation. This reads the index stored by
        // onPageSelected rather than its own argument.
        if (this.owner.vipPageIndex == this.pageCount) {
            ((ViewPagerMagican) this.owner.requireView().findViewById(ViewIds.pager)).setCurrentItem(1, false);
        }
    }
}
