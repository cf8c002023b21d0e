/*
 * Button listener that only dismisses the dialog it is attached to.
 */
package app.payment

import android.content.DialogInterface

object DismissListener: DialogInterface.OnClickListener {
	override fun onClick(dialog: DialogInterface, which: Int) {
		dialog.dismiss()
	}
}
