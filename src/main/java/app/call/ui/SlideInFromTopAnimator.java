/*
 * Slide-in animation that starts the view shifted up by its top plus its height, so it begins
 * fully above its parent's top edge, then moves it down to its laid-out position.
 */
package app.call.ui;

import android.animation.ObjectAnimator;
import android.view.View;

import com.daimajia.androidanimations.library.BaseViewAnimator;

import kotlin.jvm.internal.Intrinsics;

public final class SlideInFromTopAnimator extends BaseViewAnimator {
    public static final SlideInFromTopAnimator INSTANCE = new SlideInFromTopAnimator();

    @Override // com.daimajia.androidanimations.library.BaseViewAnimator
    public void prepare(View target) {
        Intrinsics.checkNotNullParameter(target, "target");
        // For example, with a top of 20 and a height of 100, translationY runs from -120 to 0.
        int offset = target.getTop() + target.getHeight();
        getAnimatorAgent().playTogether(ObjectAnimator.ofFloat(target, "translationY", -((float) offset), 0.0f));
    }
}
