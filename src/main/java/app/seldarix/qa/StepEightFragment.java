/*
 * Eighth question page: offers the QaOptions.WEEKEND_ACTIVITIES list, reports index 8 and leads to
 * StepNineFragment. Views are found by id through a lazily built cache that onDestroyView empties.
 */
package app.seldarix.qa;

import android.view.View;

import java.util.HashMap;
import java.util.List;

public final class StepEightFragment extends BaseQuestionPage {
    public HashMap viewCache;
    public final int stepIndex = 8;
    public final List<String> items = QaOptions.WEEKEND_ACTIVITIES;
    /**
     * Read back through isFullWidthChoices, which therefore answers true on this page.
     */
    public final boolean skippable = true;

    public StepEightFragment() {
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        this.clearViewCache();
    }

    @Override
    public void clearViewCache() {
        HashMap hashMap = this.viewCache;
        if (hashMap != null) {
            hashMap.clear();
        }

    }

    @Override
    public int getQuestionIndex() {
        return this.stepIndex;
    }

    @Override
    public BaseQuestionPage getNextPage() {
        // A fresh page is built on every call, so nothing from an earlier visit carries over.
        return new StepNineFragment();
    }

    @Override
    public View findCachedView(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }

        View v;
        View localView = (View)this.viewCache.get(id);
        // A stored null, from an id absent in the layout, also counts as a miss and is searched
        // again.
        if (localView == null) {
            v = getView();
            if (v != null) {
                v = v.findViewById(id);
                this.viewCache.put(id, v);
            }
        } else {
            v = localView;
        }

        return v;
    }

    @Override
    public List<String> getChoices() {
        return this.items;
    }

    @Override
    public boolean isFullWidthChoices() {
        return this.skippable;
    }
}
