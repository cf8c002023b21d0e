/*
 * Watches the message box. After each edit it restarts a hint job if the last one is not active,
 * then switches the open-panel and send buttons by text length, acting only on buttons whose
 * visibility is about to change.
 */
package app.session.chat.ui;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.ImageView;

import app.resources.R;
import d0.a.i1;

public final class InputTextWatcher implements TextWatcher {
    public final BaseSessionFragment fragment;

    public InputTextWatcher(BaseSessionFragment baseSessionFragment) {
        this.fragment = baseSessionFragment;
    }

    @Override
    public void afterTextChanged(Editable editable) {
        boolean openPanelGone;
        BaseSessionFragment baseSessionFragment = fragment;
        i1 job = baseSessionFragment.questionJob;
        // Start a new job unless the previous one is still running
        if (job == null || !job.a() || job.isCancelled() || job.Z()) {
            // The new job runs an InputHintCoroutine for this fragment and is kept in questionJob,
            // so the next edit can check it.
            baseSessionFragment.questionJob = h0.j.a.e.i0.i.V1(baseSessionFragment, null, null, new InputHintCoroutine(baseSessionFragment, null), 3, null);
        }
        // A null Editable counts as empty text.
        int length = editable != null ? editable.length() : 0;
        if (length == 0) {
            ImageView imageView = (ImageView) fragment.findChildView(R.id.openPanel);
            if (imageView != null) {
                // Visibility 8 is View.GONE, and 0 is View.VISIBLE.
                openPanelGone = imageView.getVisibility() == 8;
            } else {
                openPanelGone = false;
            }
            if (openPanelGone) {
                ImageView imageView2 = (ImageView) fragment.findChildView(R.id.openPanel);
                if (imageView2 != null) {
                    // For empty text, A0 is called on the open-panel button only while it is GONE,
                    // and p0 is called on the send button only while it is VISIBLE.
                    e0.a.a.a.a.A0(imageView2, true);
                }
            }
            ImageView imageView3 = (ImageView) fragment.findChildView(R.id.sendMessage);
            boolean sendVisible = imageView3 != null ? imageView3.getVisibility() == 0 : false;
            if (!sendVisible) {
                return;
            }
            if (imageView3 != null) {
                e0.a.a.a.a.p0(imageView3, true);
                return;
            }
            return;
        }
        ImageView imageView4 = (ImageView) fragment.findChildView(R.id.openPanel);
        boolean openPanelVisible = imageView4 != null ? imageView4.getVisibility() == 0 : false;
        // For non-empty text the roles swap: p0 is called on an open-panel button that is VISIBLE
        // and A0 on a send button that is GONE. Typing "a" into an empty box therefore calls p0 on
        // the panel button and A0 on the send button.
        if (openPanelVisible && imageView4 != null) {
            e0.a.a.a.a.p0(imageView4, true);
        }
        ImageView imageView5 = (ImageView) fragment.findChildView(R.id.sendMessage);
        boolean sendGone = imageView5 != null ? imageView5.getVisibility() == 8 : false;
        if (!sendGone) {
            return;
        }
        if (imageView5 != null) {
            e0.a.a.a.a.A0(imageView5, true);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
    }
}
