/*
 * Makes the report dialog's reason views act as a single choice. A click on an unselected view
 * selects it and clears the selection on every other child of the flow layout. A click on an
 * already selected view does nothing.
 */
package app.call.ui;

import android.content.Context;
import android.view.View;

import androidx.core.view.ViewGroupKt;

import app.ui.ids.ViewIds;

import com.nex3z.flowlayout.FlowLayout;

import java.util.Iterator;

public final class ReasonClickListener implements View.OnClickListener {

    public final ReportUserDialog fragment;

    @Override
    public final void onClick(View view) {
        if(!view.isSelected()) {
            if(!view.isSelected()) {
                view.setSelected(true);
            } else {
                view.setSelected(false);
            }

            // The layout is looked up on each click, so the dialog's view must exist by then,
            // because requireView throws otherwise.
            FlowLayout layout = (FlowLayout)this.fragment.requireView().findViewById(ViewIds.flowReason);
            Iterator<View> children = ViewGroupKt.iterator(layout);
            int index = 0;

            // deselect every other reason
            while(children.hasNext()) {
                View child = children.next();
                int next = index + 1;
                if(index < 0) {
                    kotlin.collections.CollectionsKt.throwIndexOverflow();
                    throw null;
                }
                // The clicked view is skipped so that it stays selected.
                if(!view.equals(child)) {
                    child.setSelected(false);
                }
                index = next;
            }
        }
    }

    public ReasonClickListener(String reason, ReportUserDialog fragment, Context context) {
        this.fragment = fragment;
    }
}
