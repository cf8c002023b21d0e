package com.effective.android.panel

import androidx.fragment.app.Fragment

/**
 * Stand-in for the keyboard/panel switcher of com.effective.android:panelSwitchHelper-androidx
 * (not served). Only the members the chat screen calls; it switches no panels: the screen's
 * builder set-up is parked until the input panels are in, so no helper is built yet.
 */
class PanelSwitchHelper private constructor() {

    /** Shows the panel whose trigger view has [triggerViewId]; the stand-in has none to show. */
    fun toPanelState(triggerViewId: Int) {}

    /** Closes the keyboard and any panel. */
    fun resetState() {}

    /** True when a back press closed a panel; the stand-in never has one open. */
    fun hookSystemBackByPanelSwitcher(): Boolean = false

    class Builder(val fragment: Fragment) {
        fun build(showKeyboard: Boolean): PanelSwitchHelper = PanelSwitchHelper()
    }
}
