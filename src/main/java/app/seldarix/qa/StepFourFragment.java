/*
 * Fourth question page: offers QaOptions.OCCUPATIONS, reports index 4 and leads to
 * StepFiveFragment, with view lookups memoized by id.
 */
package app.seldarix.qa;

import android.view.View;

import java.util.HashMap;
import java.util.List;

public final class StepFourFragment extends BaseQuestionPage {
    public HashMap viewCache;
    public final int stepIndex = 4;
    public final List<String> items = QaOptions.OCCUPATIONS;

    public StepFourFragment() {
    }

    @Override
    public BaseQuestionPage getNextPage() {
        // Each call builds a new StepFiveFragment, so the next page never shares state with an
        // earlier one.
        return new StepFiveFragment();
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
        // Hit or miss turns on the stored value: an id mapped to null is treated like an unseen
        // id.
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
    public void onDestroyView() {
        // Clearing follows the superclass teardown, so views from the old hierarchy are not handed
        // out again.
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
}
