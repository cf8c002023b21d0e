/*
 * Fifth question page: lists QaOptions.INCOME_LABELS, reports index 5 and hands over to
 * StepSixFragment. Found views are memoized per id in viewCache and dropped when the view is
 * destroyed.
 */
package app.seldarix.qa;

import android.view.View;

import java.util.HashMap;
import java.util.List;

public final class StepFiveFragment extends BaseQuestionPage {
    /**
     * Raw map keyed by the boxed view id; created on the first lookup, it may hold null for an id
     * the layout lacks.
     */
    public HashMap viewCache;
    public final int stepIndex = 5;
    public final List<String> items = QaOptions.INCOME_LABELS;

    public StepFiveFragment() {
    }

    @Override
    public List<String> getChoices() {
        return this.items;
    }

    @Override
    public View findCachedView(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }

        View v;
        View localView = (View)this.viewCache.get(id);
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
    public int getQuestionIndex() {
        return this.stepIndex;
    }

    @Override
    public void clearViewCache() {
        // The map object is kept and only emptied; if no lookup ever ran it is still null and
        // nothing happens.
        HashMap hashMap = this.viewCache;
        if (hashMap != null) {
            hashMap.clear();
        }

    }

    @Override
    public BaseQuestionPage getNextPage() {
        return new StepSixFragment();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // The cache is emptied only after the superclass onDestroyView has run, so later lookups start fresh.
        this.clearViewCache();
    }
}
