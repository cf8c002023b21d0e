// Stand-in, not part of the app: SparkButton (com.varunest:sparkbutton, not served). The app's rows
// only show, hide, enable and click it; this one shows the icon given as android:src, without the
// spark animation.
package com.varunest.sparkbutton;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.FrameLayout;
import android.widget.ImageView;

public class SparkButton extends FrameLayout {

    public SparkButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        ImageView icon = new ImageView(context);
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{android.R.attr.src});
        icon.setImageDrawable(a.getDrawable(0));
        a.recycle();
        addView(icon, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }
}
