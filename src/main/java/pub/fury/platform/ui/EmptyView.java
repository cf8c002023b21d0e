/*
 * Placeholder frame that inflates layout_empty_view into itself and fills it with the gray search
 * icon and the data_empty message. Its child views are found through a lazy id-to-view cache that
 * is never cleared.
 */
package pub.fury.platform.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import app.dialog.DrawableRes;
import app.ui.ids.ViewIds;

import com.cupidwell.R;

import java.util.HashMap;

import kotlin.jvm.internal.Intrinsics;

public final class EmptyView extends FrameLayout {
  public HashMap viewCache;

/**
 * Caches each child lookup by id. If a lookup finds nothing, it stores null, and the next call
 * searches again.
 */
public View findCachedView(int viewId) {
  if (this.viewCache == null) {
    this.viewCache = new HashMap();
  }

  View view = (View)this.viewCache.get(viewId);
  if (view == null) {
    view = this.findViewById(viewId);
    this.viewCache.put(viewId, view);
  }

  return view;
}

  public EmptyView(Context context, AttributeSet attrs) {
    super(context, attrs);
    Intrinsics.checkParameterIsNotNull(context, "context");
    int iconRes = DrawableRes.ic_search_gray_60dp;
    int messageRes = R.string.data_empty;
    Intrinsics.checkParameterIsNotNull(context, "context");
    LayoutInflater inflater = LayoutInflater.from(context);
    Intrinsics.checkExpressionValueIsNotNull(inflater, "LayoutInflater.from(context)");
    // attachToRoot true adds the inflated children to this frame. This must happen before the icon
    // and message lookups below, or they would find nothing.
    inflater.inflate(R.layout.layout_empty_view, this, true);
    ((ImageView)this.findCachedView(ViewIds.icon)).setImageResource(iconRes);
    ((TextView)this.findCachedView(ViewIds.message)).setText(messageRes);
  }
}
