/*
 * Keeps a profile item's spinner position in step with the user: each selection is stored on the
 * item, and when the spinner reports no selection it is set back to the last stored position.
 */
package app.features.editgallery;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Spinner;

import app.ui.ids.ViewIds;

import pub.fury.im.features.user.editProfile.EditProfileItem;

public final class SpinnerSelectionListener
implements AdapterView.OnItemSelectedListener {
    public SpinnerSelectionListener(final EditProfileItem profileItem) {
        this.profileItem = profileItem;
    }

    @Override
    public void onItemSelected(final AdapterView<?> adapterView, final View view, final int n, final long n2) {
        // Stores the raw index with no bounds check; the value it stands for is not looked up
        // here.
        this.profileItem.selectedPosition = n;
    }

    @Override
    public void onNothingSelected(final AdapterView<?> adapterView) {
        ((Spinner) this.profileItem.findViewCached(ViewIds.spinner)).setSelection(this.profileItem.selectedPosition);
    }

    public final EditProfileItem profileItem;
}
