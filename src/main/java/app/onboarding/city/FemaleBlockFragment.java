/*
 * Hosts a container page whose container and layout ids are fixed in the constructor. On creation
 * it navigates to a setup child, reusing the navigator's primary fragment when state is being
 * restored.
 */
package app.onboarding.city;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

import app.base.ContainerFragment;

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
    public int getContainerId() {
        return this.containerId;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();

    };
    @Override
    public void clearViewCache(){ };
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reuse the restored child fragment if there is one
        Fragment attached = savedInstanceState == null ? null : getNavigator().getPrimaryFragment(true);
        if (attached == null) {
            attached = new FbfSetupFragment();
        }
        // Navigation runs on both fresh and restored creation; when restoring, the existing child
        // is passed back instead of a second one being built.
        getNavigator().navigate(attached, null);

    }

}
