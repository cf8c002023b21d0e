/*
 * First question page: lists QaOptions.EDUCATION_LEVELS, reports index 1 and starts the chain by
 * leading to StepTwoFragment. Unlike the other steps shown, it declares no constructor and relies
 * on the implicit one.
 */
package app.seldarix.qa;

import android.view.View;

import java.util.HashMap;
import java.util.List;

public final class StepOneFragment extends BaseQuestionPage {
    public HashMap viewCache;
    public final int stepIndex = 1;
    public final List<String> items = QaOptions.EDUCATION_LEVELS;
    /**
     * Used only as the value isFullWidthChoices returns, making that answer true here.
     */
    public final boolean skippable = true;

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
                // findViewById may give null for an id not in this layout; that null is stored but
                // reads as a miss next time.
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
    public int getQuestionIndex() {
        return this.stepIndex;
    }

    @Override
    public boolean isFullWidthChoices() {
        return this.skippable;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Runs after super.onDestroyView(), so the next lookup starts from an empty cache.
        this.clearViewCache();
    }

    @Override
    public BaseQuestionPage getNextPage() {
        // A new instance each call, so moving forward always opens a fresh second step.
        return new StepTwoFragment();
    }

    @Override
    public void clearViewCache() {
        HashMap hashMap = this.viewCache;
        if (hashMap != null) {
            hashMap.clear();
        }

    }
}
