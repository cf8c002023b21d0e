package app.onboarding.city;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import app.base.BaseFragment;
import app.base.ContainerFragment;
import app.base.Navigator;
import app.res.ids.internal.LayoutInflaterExtKt;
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
    public void onStart() {
        super.onStart();
        Context context=this.getContext();
        // onContextAttached runs only when getContext() returns a non-null context; otherwise it is skipped
        // silently.
        if (context != null) {

            this.onContextAttached(context);
        }

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        MaterialToolbar materialToolbar = (MaterialToolbar) this.findCachedView(ViewIds.toolBar);
        materialToolbar.setNavigationIcon(ContextCompat.getDrawable(view.getContext(),this.navigationIconId));
        MaterialToolbar materialToolbar2 = (MaterialToolbar) this.findCachedView(ViewIds.toolBar);

        // The title is resolved on every onViewCreated call, so a subclass may return a different resource id
        // each time.
        materialToolbar2.setTitle(view.getContext().getString(this.getTitleResId()));
        ((MaterialToolbar) this.findCachedView(ViewIds.toolBar)).setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View v) {
                ToolbarFragment.this.handleBackPressed();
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
     * Looks up a view once and memoizes it by id. While there is no view it returns null and
     * stores nothing.
     */
    @SuppressWarnings("unchecked")
    public <T extends View> T findCachedView(int id) {
        if (viewCache == null) {
            viewCache = new HashMap();


        }
        View view = (View) viewCache.get(id);
        if (view == null) {
            View view2 = getView();
            if (view2 == null) {
                return  null;
            }
            view = view2.findViewById(id);
            // A stored null reads the same as a missing key, so ids that matched no view are
            // searched again on each call.
            viewCache.put(id, view);

        }
        return (T) view;


    }

    /** Shows a message the user closes with OK; nothing without a context. */
    public void showAlert(String message, Context context) {
        if (context != null) {
            new AlertDialog.Builder(context).setMessage(message).setPositiveButton(android.R.string.ok, null).show();
        }
    }

    /** The navigator that shows this page's container, to leave the whole flow. */
    public Navigator getHostNavigator() {
        Fragment parent = getParentFragment();
        return parent instanceof ContainerFragment ? ((ContainerFragment) parent).getHostNavigator() : null;
    }
    @Override
    public void clearViewCache(){
        HashMap hashMap = viewCache;
        if (hashMap != null) {
            hashMap.clear();

        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
           View outerView = LayoutInflaterExtKt.inflateLayout(inflater, this.layoutId, container);
        FrameLayout contentFrame=outerView.findViewById(com.cupidwell.R.id.content);
        // The subclass layout is inflated into the page's content frame
        contentFrame.addView(LayoutInflaterExtKt.inflateLayout(inflater, this.getContentLayoutId(), contentFrame),this.layoutParams);

  return outerView;

    }
    @Override
    public void onDestroyView(){
        super.onDestroyView();
        // Emptying the cache after super.onDestroyView() makes later lookups go back to the view
        // instead of returning earlier views.
        clearViewCache();
    };

}
