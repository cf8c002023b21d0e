/*
 * Second question page: lists QaOptions.HEIGHT_LABELS, reports index 2 and leads to
 * StepThreeFragment. View lookups are memoized by id in viewCache, which is emptied once the view
 * is destroyed.
 */
package app.seldarix.qa;

import android.view.View;

import java.util.HashMap;
import java.util.List;

public final class StepTwoFragment extends BaseQuestionPage {
    public HashMap viewCache;
    public final int stepIndex = 2;
    public final List<String> items = QaOptions.HEIGHT_LABELS;
    /**
     * Read only by isFullWidthChoices, which thus answers true here, as on steps one and eight.
     */
    public final boolean skippable = true;

    public StepTwoFragment() {
    }

    @Override
    public List<String> getChoices() {
        return this.items;
    }

    @Override
    public void clearViewCache() {
        // Emptying keeps the map for reuse; when no lookup has run yet the field is null and this
        // does nothing.
        HashMap hashMap = this.viewCache;
        if (hashMap != null) {
            hashMap.clear();
        }

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        this.clearViewCache();
    }

    @Override
    public BaseQuestionPage getNextPage() {
        return new StepThreeFragment();
    }

    @Override
    public View findCachedView(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }

        View v;
        View localView = (View)this.viewCache.get(id);
        if (localView == null) {
            // While there is no view nothing is cached and null is returned, so a later call retries the
            // lookup.
            v = getView();
            if (v != null) {
                v = v.findViewById(id);
                this.viewCache.put(id, v);
            }
        } else {
            // Cache hit: the stored view comes back without consulting getView.
            v = localView;
        }

        return v;
    }

    @Override
    public int getQuestionIndex() {
        return this.stepIndex;
    }

    @Override
    public boolean isFullWidthChoices() {
        return this.skippable;
    }
}
