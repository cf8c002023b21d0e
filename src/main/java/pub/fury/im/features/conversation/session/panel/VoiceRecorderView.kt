package pub.fury.im.features.conversation.session.panel

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.MotionEvent
import android.widget.TextView
import app.ui.ids.ViewIds
import com.cupidwell.R
import com.effective.android.panel.view.panel.IPanelView

/**
 * The voice panel: holding it records ([onStart]); releasing on it ends the recording
 * ([onFinish]); releasing after sliding off it, or a cancelled touch, drops it ([onCancel]).
 */
class VoiceRecorderView(context: Context, attrs: AttributeSet?) : TextView(context, attrs), IPanelView {
    var onStart: ((VoiceRecorderView) -> Any?)? = null
    var onCancel: ((VoiceRecorderView) -> Any?)? = null
    var onFinish: ((VoiceRecorderView) -> Any?)? = null

    init {
        gravity = Gravity.CENTER
        setText(R.string.voice_hold_to_talk)
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                isPressed = true
                setText(R.string.voice_release_to_send)
                onStart?.invoke(this)
            }
            MotionEvent.ACTION_MOVE -> setText(if (inside(event)) R.string.voice_release_to_send else R.string.voice_release_to_cancel)
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                isPressed = false
                setText(R.string.voice_hold_to_talk)
                if (event.actionMasked == MotionEvent.ACTION_UP && inside(event)) onFinish?.invoke(this) else onCancel?.invoke(this)
            }
        }
        return true
    }

    private fun inside(event: MotionEvent) = event.x in 0f..width.toFloat() && event.y in 0f..height.toFloat()

    override fun getBindingTriggerViewId() = ViewIds.sendVoice

    override fun isTriggerViewCanToggle() = true

    override fun isShowing() = isShown
}
