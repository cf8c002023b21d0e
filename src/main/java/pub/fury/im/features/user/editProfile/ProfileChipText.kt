/*
 * A label chip that switches between two looks: selected shows white text on CHIP_COLOR, cleared
 * shows CHIP_COLOR text on a transparent background. Assigning select, from code or from a tap,
 * repaints it at once.
 */
package pub.fury.im.features.user.editProfile

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.widget.FrameLayout
import android.widget.TextView
import app.common.ui.dpToPx

/** A chip of the profile editor (a hobby or an impression); a tap selects or clears it. */
class ProfileChipText(val text: String, selected: Boolean, context: Context, attrs: AttributeSet?) :
    FrameLayout(context, attrs) {

    private val label = TextView(context).apply {
        text = this@ProfileChipText.text
        setPadding(12.dpToPx(), 4.dpToPx(), 12.dpToPx(), 4.dpToPx())
    }

    var select: Boolean = selected
        set(value) {
            field = value
            showSelection()
        }

    init {
        addView(label)
        // Paints the starting state here, because a property's initial value does not go through
        // its setter.
        showSelection()
        // Each tap flips select, and the setter repaints the label.
        setOnClickListener { select = !select }
    }

    private fun showSelection() {
        label.setTextColor(if (select) Color.WHITE else CHIP_COLOR)
        label.setBackgroundColor(if (select) CHIP_COLOR else Color.TRANSPARENT)
    }

    private companion object {
        val CHIP_COLOR = Color.parseColor("#FFF11034")
    }
}
