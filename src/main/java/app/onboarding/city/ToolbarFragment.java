package app.onboarding.city;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import app.base.BaseFragment;
import app.ui.ids.ViewIds;

import com.google.android.material.appbar.MaterialToolbar;

import java.util.HashMap;

/**
 * Base page with a back-arrow toolbar. Subclasses give the title resource and a content layout,
 * which is inflated inside the shared toolbar page layout.
 */
public abstract class ToolbarFragment extends BaseFragment {
    public HashMap viewCache;
    public final int navigationIconId = com.cupidwell.R.drawable.ic_arrow_back_black_24dp;
    public final int layoutId = com.cupidwell.R.layout.fragment_toolbar_page;
    /**
     * -1 is MATCH_PARENT for both width and height, so the content fills the frame.
     */
    public final ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(-1, -1);

    public abstract void onContextAttached(Context context);

    @Override
    public void C0() {
        E = true;
        Context context=this.J();
        // onContextAttached runs only when J() returns a non-null context; otherwise it is skipped
        // silently.
        if (context != null) {

            this.onContextAttached(context);
        }

    }

    @Override
    public void G0(View view, Bundle savedInstanceState) {
        MaterialToolbar materialToolbar = (MaterialToolbar) this.findCachedView(ViewIds.toolBar);
        materialToolbar.setNavigationIcon(f0.i.f.a.d(view.getContext(),this.navigationIconId));
        MaterialToolbar materialToolbar2 = (MaterialToolbar) this.findCachedView(ViewIds.toolBar);

        // The title is resolved on every G0 call, so a subclass may return a different resource id
        // each time.
        materialToolbar2.setTitle(view.getContext().getString(this.getTitleResId()));
        ((MaterialToolbar) this.findCachedView(ViewIds.toolBar)).setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                ToolbarFragment.this.q();
            }
        });

    }
    public abstract int getContentLayoutId();

    @Override
    public int getLayoutId() {
        return this.layoutId;
    }
    public abstract int getTitleResId();
    /**
     * Looks up a view once and memoizes it by id. While G is null it returns null and stores
     * nothing.
     */
    public View findCachedView(int id) {
        if (viewCache == null) {
            viewCache = new HashMap();


        }
        View view = (View) viewCache.get(id);
        if (view == null) {
            View view2 = G;
            if (view2 == null) {
                return  null;
            }
            view = view2.findViewById(id);
            // A stored null reads the same as a missing key, so ids that matched no view are
            // searched again on each call.
            viewCache.put(id, view);

        }
        return view;


    }
    @Override
    public void clearViewCache(){
        HashMap hashMap = viewCache;
        if (hashMap != null) {
            hashMap.clear();

        }
    };

    @Override
    public View p0(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
           View outerView = h0.j.a.e.i0.i.z1(inflater, this.layoutId, container);
        FrameLayout contentFrame=outerView.findViewById(com.cupidwell.R.id.content);
        // The subclass layout is inflated into the page's content frame
        contentFrame.addView(h0.j.a.e.i0.i.z1(inflater, this.getContentLayoutId(), contentFrame),this.layoutParams);

  return outerView;

    }
    @Override
    public void r0(){
        super.r0();
        // Emptying the cache after super.r0() makes later lookups go back to G instead of
        // returning earlier views.
        clearViewCache();
    };

}
