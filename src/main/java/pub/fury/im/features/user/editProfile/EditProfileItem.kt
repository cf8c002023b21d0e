package pub.fury.im.features.user.editProfile

import android.content.Context
import android.view.View
import android.widget.ArrayAdapter
import android.widget.LinearLayout
import android.widget.Spinner
import android.widget.TextView
import app.features.editgallery.SpinnerSelectionListener
import app.ui.ids.ViewIds

/**
 * One field of the profile editor: its title and a spinner (in spinnerMode) of the allowed
 * values, shown with the unit when there is one. value is the chosen option as the server takes it.
 */
class EditProfileItem(
    title: String,
    private val options: List<String>,
    spinnerMode: Int,
    unit: String?,
    context: Context
) : LinearLayout(context) {

    /** The position last chosen in the spinner. */
    @JvmField
    var selectedPosition = 0

    init {
        addView(TextView(context).apply { text = title }, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        addView(Spinner(context, spinnerMode).apply {
            id = ViewIds.spinner
            adapter = ArrayAdapter(context, android.R.layout.simple_spinner_dropdown_item,
                options.map { if (unit == null) it else "$it $unit" })
            onItemSelectedListener = SpinnerSelectionListener(this@EditProfileItem)
        })
    }

    val value: String
        get() = options.getOrElse(selectedPosition) { "" }

    /** Chooses the option equal to value; a value not among the options changes nothing. */
    fun setValue(value: String) {
        val position = options.indexOf(value)
        if (position < 0) return
        selectedPosition = position
        (findViewCached(ViewIds.spinner) as Spinner).setSelection(position)
    }

    fun findViewCached(id: Int): View? = findViewById(id)
}
