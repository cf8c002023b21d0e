package pub.fury.im.features.conversation.session.panel

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import app.ui.ids.ViewIds
import com.effective.android.panel.view.panel.IPanelView
import pb.Conversation

/**
 * The choices of the other user's question card (choice1 to choice3 in the layout), shown in place
 * of the input bar; a tapped choice goes to [onOptionSelected].
 */
class QuestionPanel(context: Context, attrs: AttributeSet?) : LinearLayout(context, attrs), IPanelView {
    var onOptionSelected: ((Context, Conversation.ChatMessage, String) -> Any?)? = null

    override fun getBindingTriggerViewId() = ViewIds.questionTrigger

    override fun isTriggerViewCanToggle() = false

    override fun isShowing() = isShown
}
