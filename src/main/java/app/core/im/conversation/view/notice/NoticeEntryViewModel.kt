/*
 * Binds a notices-entry row onto the chat row layout, reusing its avatar, nickname, message, time
 * and badge views; the annotated fields are what the generated model compares to decide on
 * rebinding.
 */
package app.core.im.conversation.view.notice

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.ui.ids.ViewIds
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyModel
import com.airbnb.epoxy.EpoxyModelClass
import com.cupidwell.R

/** One row of the notices entry page: icon, title, latest text and the unread badge (kapt makes NoticeEntryViewModel_). */
@EpoxyModelClass
abstract class NoticeEntryViewModel : EpoxyModel<View>() {
    override fun getDefaultLayout() = R.layout.item_chat

    @EpoxyAttribute
    var iconResId = 0

    @EpoxyAttribute
    var title: String? = null

    @EpoxyAttribute
    var content: String? = null

    @EpoxyAttribute
    var unread = 0

    /** Text size (sp) of the badge; 0 keeps the layout's. */
    @EpoxyAttribute
    var badgeTextSize = 0f

    /**
     * Left out of equals and hashCode, so a new lambda alone does not rebind the row.
     */
    @EpoxyAttribute(EpoxyAttribute.Option.DoNotHash)
    var onClick: ((View) -> Unit)? = null

    override fun bind(view: View) {
        view.findViewById<ImageView>(ViewIds.avatar).setImageResource(iconResId)
        view.findViewById<TextView>(ViewIds.nickname).text = title
        view.findViewById<TextView>(ViewIds.message).text = content
        // The shared layout's time field is cleared so a recycled row shows no leftover time.
        view.findViewById<TextView>(ViewIds.time).text = ""
        view.findViewById<TextView>(ViewIds.badge).apply {
            text = unread.toString()
            if (badgeTextSize > 0) textSize = badgeTextSize
            visibility = if (unread > 0) View.VISIBLE else View.GONE
        }
        // A null onClick makes the tap do nothing.
        view.setOnClickListener { v -> onClick?.invoke(v) }
    }
}
