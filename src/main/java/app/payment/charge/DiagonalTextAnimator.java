/*
 * Once its layout is measured, rotates a text view 45 degrees counter-clockwise and shifts it the
 * same distance right and down, computed from its measured width and height.
 */
package app.payment.charge;

import kotlin.jvm.internal.Intrinsics;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;
import android.widget.TextView;

public final class DiagonalTextAnimator implements View.OnLayoutChangeListener {
    public final TextView textView;

    public DiagonalTextAnimator(TextView textView) {
        this.textView = textView;
    }

    @Override
    public void onLayoutChange(View view, int i, int i2, int i3, int i4, int i5, int i6, int i7, int i8) {
        Intrinsics.checkNotNullParameter(view, "view");
        // Unregisters first, so the transform runs only on the first layout pass.
        view.removeOnLayoutChangeListener(this);
        int viewWidth = textView.getMeasuredWidth();
        int viewHeight = textView.getMeasuredHeight();
        float spaceHeight = (float) (viewHeight / 5);
        // For example, with width 200 and height 50 (integer division gives spaceHeight 10),
        // removeLines ≈ 141.42 − 35.36 = 106.07, so the shift is ≈ 10 + 53.03 = 63.03 px on each
        // axis.
        float removeLines = (((float) viewWidth) / ((float) Math.sqrt(2.0d))) - (((float) viewHeight) / ((float) Math.sqrt(2.0d)));
        float translateY = spaceHeight + (removeLines / 2.0F);
        AnimatorSet animatorSet = new AnimatorSet();
        // A 1 ms duration applies the transform almost at once.
        animatorSet.setDuration(1L);
        animatorSet.playTogether(ObjectAnimator.ofFloat(textView, "rotation", -45.0F), ObjectAnimator.ofFloat(textView, "translationX", translateY), ObjectAnimator.ofFloat(textView, "translationY", translateY));
        animatorSet.start();
    }
}
