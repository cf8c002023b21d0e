package app.charge.vip;

import androidx.viewpager.widget.ViewPager;
import androidx.viewpager.widget.ViewPagerMagican;

import app.ui.ids.ViewIds;

/**
 * Keeps owner.vipPageIndex in step with the pager and wraps around at the edges.
 */
public final class LoopPageChangeListener implements ViewPager.h_2 {

    public final ChargeVipFragment owner;

    public final int pageCount;

    public LoopPageChangeListener(ChargeVipFragment chargeVipFragment, int pageCount) {
        this.owner = chargeVipFragment;
        this.pageCount = pageCount;
    }

    @Override // androidx.viewpager.widget.ViewPager.h_2
    public void a(int i, float f, int i2) {
    }

    @Override // androidx.viewpager.widget.ViewPager.h_2
    public void c(int i) {
        this.owner.vipPageIndex = i;
    }

    @Override // androidx.viewpager.widget.ViewPager.h_2
    public void b(int i) {
        // Jump between the edge pages so the pager loops
        if (this.owner.vipPageIndex == 0) {
            ((ViewPagerMagican) this.owner.findCachedView(ViewIds.pager)).D(this.pageCount - 1, false);
        }
        // Page 0 and page pageCount sit at the edges. With pageCount 4, landing on 0 jumps to 3
        // and landing on 4 jumps to 1, both without animation. b reads the index stored by c
        // rather than its own argument.
        if (this.owner.vipPageIndex == this.pageCount) {
            ((ViewPagerMagican) this.owner.findCachedView(ViewIds.pager)).D(1, false);
        }
    }
}
