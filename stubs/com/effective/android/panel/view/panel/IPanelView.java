// Stand-in, not part of the app: IPanelView of PanelSwitchHelper (com.effective.android:panelSwitchHelper,
// not served), the interface a panel (the gift panel) gives the panel switcher: which trigger view
// toggles it, whether that trigger may toggle it, whether it shows.
package com.effective.android.panel.view.panel;

public interface IPanelView {
    int getBindingTriggerViewId();

    boolean isTriggerViewCanToggle();

    boolean isShowing();
}
