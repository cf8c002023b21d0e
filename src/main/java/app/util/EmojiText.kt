package app.util

import android.app.Activity
import android.widget.EditText

/** Puts [text] (which may hold emoji) into [editText] with the cursor at its end. */
fun setEmojiText(text: String, editText: EditText?, activity: Activity?) {
    editText ?: return
    editText.setText(text)
    editText.setSelection(editText.text.length)
}
