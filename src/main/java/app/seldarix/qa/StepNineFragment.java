/*
 * Ninth question page: shows QaOptions.TAGS with isSingleChoice answering false, reports index 9
 * and leads to Qa10Fragment; views are memoized per id in viewCache, which onDestroyView empties.
 */
package app.seldarix.qa;

import android.view.View;

import java.util.HashMap;
import java.util.List;

public final class StepNineFragment extends BaseQuestionPage {
    public HashMap viewCache;
    public final int stepIndex = 9;
    public final List<String> items = QaOptions.TAGS;

    public StepNineFragment() {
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
            // Nothing is cached while there is no view, so null comes back and a later call retries.
            v = getView();
            if (v != null) {
                v = v.findViewById(id);
                this.viewCache.put(id, v);
            }
        } else {
            // A hit skips getView entirely, which is why the cache must be emptied when the view
            // is destroyed.
            v = localView;
        }

        return v;
    }

    @Override
    public BaseQuestionPage getNextPage() {
        // Here the chain leaves the StepXFragment classes; a new Qa10Fragment is made on each
        // call.
        return new Qa10Fragment();
    }

    @Override
    public void clearViewCache() {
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

    /**
     * Besides StepSixFragment, this is the only step shown that overrides isSingleChoice.
     */
    @Override
    public boolean isSingleChoice() {
        return false;
    }

    @Override
    public int getQuestionIndex() {
        return this.stepIndex;
    }
}
