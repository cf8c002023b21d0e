package pub.fury.im.features.conversation.session.panel

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.GridLayout
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import app.ui.ids.ViewIds
import com.cupidwell.R
import com.effective.android.panel.view.panel.IPanelView

/**
 * The chat's emoji panel, shown by the emoji button (sendEmoji): a grid of emoji and a delete key.
 */
class EmojiPanelView(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs), IPanelView {
    var onEmojiSelected: ((String) -> Any?)? = null
    var onDeleteClick: (() -> Any?)? = null

    init {
        orientation = VERTICAL
        val grid = GridLayout(context).apply { columnCount = 8 }
        for (codePoint in 0x1F600 until 0x1F640) {
            val emoji = String(Character.toChars(codePoint))
            grid.addView(TextView(context).apply {
                text = emoji
                textSize = 24f
                gravity = Gravity.CENTER
                setPadding(8, 8, 8, 8)
                setOnClickListener { onEmojiSelected?.invoke(emoji) }
            })
        }
        addView(ScrollView(context).apply { addView(grid) }, LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f))
        addView(TextView(context).apply {
            setText(R.string.emoji_delete)
            gravity = Gravity.END
            setPadding(16, 16, 16, 16)
            setOnClickListener { onDeleteClick?.invoke() }
        }, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT))
    }

    override fun getBindingTriggerViewId() = ViewIds.sendEmoji

    override fun isTriggerViewCanToggle() = true

    override fun isShowing() = isShown
}
