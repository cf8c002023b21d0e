/*
 * Displays a voice message's duration as text beside an animated voice icon, placed on the left or
 * right. Callers set playing, direction and duration, then call refreshDrawable. The init block
 * calls it once with the defaults, which gives a left icon, stopped on its first frame.
 */
package pub.fury.im.features.conversation.session.message.epoxy

import android.content.Context
import android.graphics.drawable.AnimationDrawable
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import app.resources.DrawableRes

internal class MessageVoiceText(context: Context?, attrs: AttributeSet?) :
    AppCompatTextView(context!!, attrs) {
    var playing = false
    var direction = 0
    var duration = 0

    /**
     * An AnimationDrawable already in the left or right slot is reused. A later change of
     * direction places a new one in the other slot.
     */
    fun refreshDrawable() {
        // For example, a duration of 12 is shown as 12''.
        text = "$duration''"
        // In compoundDrawables, index 0 is the left slot and index 2 is the right slot. Only a
        // direction of 1 uses the right slot.
        val current: Drawable? = compoundDrawables[if (direction == 1) 2 else 0]
        var drawable: AnimationDrawable? = current as? AnimationDrawable
        if (drawable == null) {
            val ctx = context
            // The cast throws if the resource does not inflate to an AnimationDrawable.
            drawable = if (direction == 1) ContextCompat.getDrawable(ctx, DrawableRes.ic_voice_right) as AnimationDrawable
            else ContextCompat.getDrawable(ctx, DrawableRes.ic_voice_left) as AnimationDrawable
            drawable.setBounds(0, 0, drawable.intrinsicWidth, drawable.intrinsicHeight)
            if (direction == 1) setCompoundDrawables(null, null, drawable, null)
            else setCompoundDrawables(drawable, null, null, null)
        }
        // While playing, the animation loops. When stopped, it is reset to its first frame.
        if (playing) {
            drawable?.isOneShot = false
            drawable?.start()
        } else {
            drawable?.stop()
            drawable?.selectDrawable(0)
        }
    }

    init {
        refreshDrawable()
    }
}
