// Stand-in, not part of the app: the PanelView of panelSwitchHelper (not served), a container the
// panel switcher shows when the view named by its panel_trigger attribute is tapped.
package com.effective.android.panel.view.panel

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import com.cupidwell.R

class PanelView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs), IPanelView {
    private val triggerId: Int = context.obtainStyledAttributes(attrs, R.styleable.PanelView).run {
        getResourceId(R.styleable.PanelView_panel_trigger, NO_ID).also { recycle() }
    }

    override fun getBindingTriggerViewId() = triggerId

    override fun isTriggerViewCanToggle() = true

    override fun isShowing() = isShown
}
