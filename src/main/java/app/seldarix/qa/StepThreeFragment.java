/*
 * Third question page: offers QaOptions.WEIGHT_LABELS, reports index 3 and leads to
 * StepFourFragment, caching each view it looks up by id.
 */
package app.seldarix.qa;

import android.view.View;

import java.util.HashMap;
import java.util.List;

public final class StepThreeFragment extends BaseQuestionPage {
    public HashMap viewCache;
    public final int stepIndex = 3;
    /**
     * Returned as is by getChoices, so callers receive this same QaOptions list object.
     */
    public final List<String> items = QaOptions.WEIGHT_LABELS;

    public StepThreeFragment() {
    }

    @Override
    public List<String> getChoices() {
        return this.items;
    }

    @Override
    public void clearViewCache() {
        HashMap hashMap = this.viewCache;
        if (hashMap != null) {
            hashMap.clear();
        }

    }

    @Override
    public View findCachedView(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }

        View v;
        // The int id is boxed to Integer for both get and put, so keys compare by value and match.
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
    public BaseQuestionPage getNextPage() {
        // A new StepFourFragment is built on every call rather than reused.
        return new StepFourFragment();
    }

    @Override
    public int getQuestionIndex() {
        return this.stepIndex;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Clearing after super.onDestroyView() drops every memoized view, so the next lookup queries the view again.
        this.clearViewCache();
    }
}
