/*
 * Frame layout that measures itself with the width spec in both dimensions, so an exact width
 * gives an equal height. After each measure it calls an overridable hook.
 */
package pub.fury.platform.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import kotlin.jvm.internal.Intrinsics;

public class SquareLayout extends FrameLayout {
   @Override
   public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
      // Passing widthMeasureSpec as the height spec is what makes the frame square.
      super.onMeasure(widthMeasureSpec, widthMeasureSpec);
      this.enforceSquare(widthMeasureSpec);
   }

   public void enforceSquare(int widthMeasureSpects) {
      MeasureSpec.getSize(widthMeasureSpects);
      this.onSquareChanged();
   }

   /**
    * Empty hook for subclasses, called at the end of every onMeasure.
    */
   public void onSquareChanged() {
   }

   public SquareLayout(Context context, AttributeSet attrs) {
      super(context, attrs);
      Intrinsics.checkParameterIsNotNull(context, "context");
   }
}
