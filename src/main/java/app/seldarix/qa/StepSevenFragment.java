package app.seldarix.qa;

import android.view.View;

import java.util.HashMap;
import java.util.List;

public final class StepSevenFragment extends BaseQuestionPage {
    public HashMap viewCache;
    public final int stepIndex = 7;
    /**
     * Question 7 offers QaOptions.TIME_SLOT_LABELS, and the next page is a new StepEightFragment.
     */
    public final List<String> items = QaOptions.TIME_SLOT_LABELS;

    public StepSevenFragment() {
    }

    @Override
    public BaseQuestionPage getNextPage() {
        return new StepEightFragment();
    }

    @Override
    public List<String> getChoices() {
        return this.items;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Runs after super.onDestroyView(), so no memoized view survives into a later lookup.
        this.clearViewCache();
    }

    @Override
    public View findCachedView(int id) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }

        View v;
        View localView = (View)this.viewCache.get(id);
        if (localView == null) {
            // No view means null is returned and nothing is stored, so the lookup is retried on the
            // next call.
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
