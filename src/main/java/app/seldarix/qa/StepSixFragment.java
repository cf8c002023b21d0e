/*
 * Sixth question page: lists QaOptions.HOBBIES with isSingleChoice answering false, reports index
 * 6 and leads to StepSevenFragment. Views found by id are memoized in viewCache until
 * onDestroyView empties it.
 */
package app.seldarix.qa;

import android.view.View;

import java.util.HashMap;
import java.util.List;

public final class StepSixFragment extends BaseQuestionPage {
    /**
     * Raw map from boxed Integer id to View; null until the first findCachedView call creates it.
     */
    public HashMap viewCache;
    public final int stepIndex = 6;
    public final List<String> items = QaOptions.HOBBIES;

    public StepSixFragment() {
    }

    @Override
    public boolean isSingleChoice() {
        return false;
    }

    @Override
    public int getQuestionIndex() {
        return this.stepIndex;
    }

    @Override
    public void clearViewCache() {
        // Copying to a local before the null check reads the field once; an absent map means there
        // is nothing to clear.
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
        return new StepSevenFragment();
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
            // With no view there is no view yet, so null is returned and the cache is left
            // untouched.
            v = getView();
            if (v != null) {
                v = v.findViewById(id);
                this.viewCache.put(id, v);
            }
        } else {
            // A hit returns straight from the map with no call to getView.
            v = localView;
        }

        return v;
    }
}
