/*
 * Image view whose height follows its width divided by an aspect ratio. The constructor reads the
 * ratio from the aspectRatio styleable attribute, defaulting to 1.0. The ratio is kept in an
 * observable property that requests a new layout when it changes, and onMeasure then forces the
 * height to an exact value.
 */
package pub.fury.platform.ui;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.cupidwell.R;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.MutablePropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.properties.ObservableProperty;
import kotlin.properties.ReadWriteProperty;
import kotlin.reflect.KProperty;

public final class AspectRatioImageView extends AppCompatImageView {
  public final ReadWriteProperty aspectRatioProperty = (ReadWriteProperty)(new ObservableProperty<Float>(1.0F) {
    @Override
    protected void afterChange(KProperty<?> property, Float oldValue, Float newValue) {
      Intrinsics.checkParameterIsNotNull(property, "property");
      // Only a real change triggers layout, so setting the same ratio again does no extra work.
      if (oldValue.floatValue() != newValue.floatValue()) {
        AspectRatioImageView.this.requestLayout();
      }

    }
  });
  /**
   * Property reference passed to the delegate's getValue and setValue.
   */
  public static final KProperty[] properties = new KProperty[]{Reflection.mutableProperty1(new MutablePropertyReference1Impl(Reflection.getOrCreateKotlinClass(AspectRatioImageView.class), "aspectRatio", "getAspectRatio()F"))};

  private final float getAspectRatio() {
    return ((Number)this.aspectRatioProperty.getValue(this, properties[0])).floatValue();
  }

  private final void setAspectRatio(float value) {
    this.aspectRatioProperty.setValue(this, properties[0], value);
  }

  @Override
  public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
      // Height is width divided by the ratio, truncated to int and measured EXACTLY. A width of
      // 300 with ratio 1.5 gives a height of 200; ratio 1.0 gives a square.
      super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec((int)((float)MeasureSpec.getSize(widthMeasureSpec) / this.getAspectRatio()), MeasureSpec.EXACTLY));
   }

   public AspectRatioImageView(Context context, AttributeSet attrs) {
      super(context, attrs);
      Intrinsics.checkParameterIsNotNull(context, "context");
      // A null attrs throws, so creating this view needs an attribute set.
      Intrinsics.checkParameterIsNotNull(attrs, "attributeSet");
      TypedArray attrArray = context.obtainStyledAttributes(attrs, R.styleable.AspectRatioImageView);
      Intrinsics.checkExpressionValueIsNotNull(attrArray, "context.obtainStyledAttr\u2026ble.AspectRatioImageView)");
      this.setAspectRatio(attrArray.getFloat(R.styleable.AspectRatioImageView_aspectRatio, 1.0F));
      // Recycling releases the styled attribute array once the ratio has been read.
      attrArray.recycle();
   }
}
