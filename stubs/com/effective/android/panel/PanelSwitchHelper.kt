// Stand-in, not part of the app: the keyboard/panel switcher of
// com.effective.android:panelSwitchHelper-androidx (not served), the members the chat screen calls.
// Its panels are the views of the fragment's layout that implement IPanelView: tapping a panel's
// trigger view (one the screen set no click listener on) shows that panel and hides the others;
// tapping or focusing the input, resetState or back hides them. A panel opens at the default height
// its height measurer gives (no keyboard height is ever known here). It tells the screen's listeners
// as the library does (the keyboard counts as shown while the input has focus).
package com.effective.android.panel

import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import androidx.fragment.app.Fragment
import com.effective.android.panel.view.panel.IPanelView

class PanelSwitchHelper private constructor(private val builder: Builder) {
    private val root: View = builder.fragment.requireView()
    private val input: EditText? = root.firstOf(EditText::class.java)
    private val panels: List<View> = root.allOf(IPanelView::class.java)

    init {
        panels.forEach { panel ->
            val trigger = root.findViewById<View>((panel as IPanelView).bindingTriggerViewId) ?: return@forEach
            if (!trigger.hasOnClickListeners()) trigger.setOnClickListener {
                builder.viewClick.forEach { listener -> listener.before?.invoke(it) }
                if (panel.isShowing && panel.isTriggerViewCanToggle) resetState() else toPanelState(it.id)
            }
        }
        input?.setOnFocusChangeListener { view, hasFocus ->
            builder.focusChange.forEach { it.change?.invoke(view, hasFocus) }
            if (hasFocus) showKeyboard()
        }
        input?.setOnClickListener { view ->
            builder.viewClick.forEach { it.before?.invoke(view) }
            showKeyboard()
        }
    }

    private fun showKeyboard() {
        hidePanels()
        builder.keyboardState.forEach { it.change?.invoke(true, 0) }
        builder.panelChange.forEach { it.keyboard?.invoke() }
    }

    private fun hidePanels() = panels.forEach { it.visibility = View.GONE }

    /** Shows the panel whose trigger view has [triggerViewId] and hides the others. */
    fun toPanelState(triggerViewId: Int) {
        val panel = panels.firstOrNull { (it as IPanelView).bindingTriggerViewId == triggerViewId } ?: return
        input?.let { hideKeyboard(it) }
        hidePanels()
        builder.heights.firstOrNull { it.triggerId?.invoke() == triggerViewId }?.height?.invoke()?.let { height ->
            panel.layoutParams = panel.layoutParams.also { it.height = height }
        }
        panel.visibility = View.VISIBLE
        builder.panelChange.forEach { it.panel?.invoke(panel as IPanelView) }
    }

    /** Closes the keyboard and any panel. */
    fun resetState() {
        input?.let { hideKeyboard(it) }
        hidePanels()
        builder.panelChange.forEach { it.none?.invoke() }
    }

    private fun hideKeyboard(input: EditText) {
        input.clearFocus()
        input.context.getSystemService(InputMethodManager::class.java)?.hideSoftInputFromWindow(input.windowToken, 0)
        builder.keyboardState.forEach { it.change?.invoke(false, 0) }
    }

    /** True when a back press closed a panel. */
    fun hookSystemBackByPanelSwitcher(): Boolean {
        if (panels.none { it.isShown }) return false
        resetState()
        return true
    }

    class Builder(val fragment: Fragment) {
        internal val keyboardState = mutableListOf<OnKeyboardStateListenerBuilder>()
        internal val focusChange = mutableListOf<OnEditFocusChangeListenerBuilder>()
        internal val viewClick = mutableListOf<OnViewClickListenerBuilder>()
        internal val panelChange = mutableListOf<OnPanelChangeListenerBuilder>()
        internal val heights = mutableListOf<PanelHeightMeasurerBuilder>()

        fun addKeyboardStateListener(block: OnKeyboardStateListenerBuilder.() -> Unit) = apply { keyboardState += OnKeyboardStateListenerBuilder().apply(block) }
        fun addEditTextFocusChangeListener(block: OnEditFocusChangeListenerBuilder.() -> Unit) = apply { focusChange += OnEditFocusChangeListenerBuilder().apply(block) }
        fun addViewClickListener(block: OnViewClickListenerBuilder.() -> Unit) = apply { viewClick += OnViewClickListenerBuilder().apply(block) }
        fun addPanelChangeListener(block: OnPanelChangeListenerBuilder.() -> Unit) = apply { panelChange += OnPanelChangeListenerBuilder().apply(block) }
        fun addPanelHeightMeasurer(block: PanelHeightMeasurerBuilder.() -> Unit) = apply { heights += PanelHeightMeasurerBuilder().apply(block) }
        /** The stand-in moves no content. */
        fun contentScrollOutsizeEnable(enable: Boolean) = this
        fun logTrack(enable: Boolean) = this
        /** The stand-in never opens the keyboard by itself. */
        fun build(showKeyboard: Boolean): PanelSwitchHelper = PanelSwitchHelper(this)
    }
}

/** One panel's default height (pixels), by the id of its trigger view. */
class PanelHeightMeasurerBuilder {
    internal var height: (() -> Int)? = null
    internal var triggerId: (() -> Int)? = null
    fun getTargetPanelDefaultHeight(height: () -> Int) { this.height = height }
    fun getPanelTriggerId(triggerId: () -> Int) { this.triggerId = triggerId }
}

class OnKeyboardStateListenerBuilder {
    internal var change: ((Boolean, Int) -> Unit)? = null
    fun onKeyboardChange(onChange: (visible: Boolean, height: Int) -> Unit) { change = onChange }
}

class OnEditFocusChangeListenerBuilder {
    internal var change: ((View?, Boolean) -> Unit)? = null
    fun onFocusChange(onChange: (view: View?, hasFocus: Boolean) -> Unit) { change = onChange }
}

class OnViewClickListenerBuilder {
    internal var before: ((View?) -> Unit)? = null
    fun onClickBefore(onClick: (view: View?) -> Unit) { before = onClick }
}

class OnPanelChangeListenerBuilder {
    internal var keyboard: (() -> Unit)? = null
    internal var none: (() -> Unit)? = null
    internal var panel: ((IPanelView?) -> Unit)? = null
    fun onKeyboard(onKeyboard: () -> Unit) { keyboard = onKeyboard }
    fun onNone(onNone: () -> Unit) { none = onNone }
    fun onPanel(onPanel: (view: IPanelView?) -> Unit) { panel = onPanel }
}

private fun <T> View.allOf(type: Class<T>): List<View> =
    (if (type.isInstance(this)) listOf(this) else emptyList()) +
        ((this as? ViewGroup)?.let { group -> (0 until group.childCount).flatMap { group.getChildAt(it).allOf(type) } } ?: emptyList())

private fun <T> View.firstOf(type: Class<T>): T? = allOf(type).firstOrNull()?.let(type::cast)
