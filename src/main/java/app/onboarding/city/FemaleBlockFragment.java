package app.onboarding.city;

import android.os.Bundle;

import app.base.ContainerFragment;
import f0.o.d.m;

/**
 * Container page with body fragment_female_block. It shows one child page, restored when possible
 * and otherwise a new FbfSetupFragment.
 */
public final class FemaleBlockFragment  extends ContainerFragment{

    public FemaleBlockFragment() {

        this.containerId= com.cupidwell.R.id.container;
        this.layoutId = com.cupidwell.R.layout.fragment_female_block;

    }
    public final int containerId ;
    public final int layoutId ;

    @Override
    public int getLayoutId() {
        return this.layoutId;
    }

    @Override
    public void r0() {
        super.r0();

    };
    @Override
    public void clearViewCache(){ };
    @Override
    public void m0(Bundle savedInstanceState) {
        super.m0(savedInstanceState);
        // Reuse the restored child fragment if there is one
        m attached = savedInstanceState == null ? null : h0.j.a.e.i0.i.m1(getNavigator(), false, 1, null);
        // No saved state, or nothing was restored, so a fresh setup page is shown.
        if (attached == null) {
            attached = new FbfSetupFragment();
        }
        getNavigator().show(attached);

    }

}
