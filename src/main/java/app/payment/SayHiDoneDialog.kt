/*
 * Shows a one-message dialog whose text depends on the "single" argument; a tap anywhere on its
 * view pops it from the back stack.
 */
package app.payment

import android.os.Bundle
import android.view.View
import android.widget.TextView
import app.base.BaseDialogFragment
import app.ui.ids.ViewIds
import com.cupidwell.R

/** Tells that the greetings went out ("single": to one user); a tap closes it. */
class SayHiDoneDialog : BaseDialogFragment() {

    override fun getStyle(): Int = R.style.AppDialog

    override fun getViewRes(): Int = R.layout.dialog_say_hi_done

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // A missing arguments bundle or key reads as false, so say_hi_done shows.
        val single = arguments?.getBoolean("single") ?: false
        view.findViewById<TextView>(ViewIds.message)
            .setText(if (single) R.string.say_hi_done_single else R.string.say_hi_done)
        view.setOnClickListener { callbacks?.popBackStack() }
    }
}
