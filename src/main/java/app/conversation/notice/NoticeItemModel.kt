/*
 * An Epoxy row whose holder looks up the three TextViews once in bindView and whose bind only sets
 * their text, so recycled rows skip the lookups.
 */
package app.conversation.notice

import android.view.View
import android.widget.TextView
import com.airbnb.epoxy.EpoxyAttribute
import com.airbnb.epoxy.EpoxyHolder
import com.airbnb.epoxy.EpoxyModelClass
import com.airbnb.epoxy.EpoxyModelWithHolder
import com.cupidwell.R
import java.text.DateFormat
import java.util.Date

/** One row of a notice group's list: title, message and time (kapt makes NoticeItemModel_). */
@EpoxyModelClass
abstract class NoticeItemModel : EpoxyModelWithHolder<NoticeItemHolder>() {
    override fun getDefaultLayout() = R.layout.item_notice

    @EpoxyAttribute
    var title: String? = null

    @EpoxyAttribute
    var message: String? = null

    @EpoxyAttribute
    var time: Long? = null

    override fun bind(holder: NoticeItemHolder) {
        holder.title.text = title
        holder.message.text = message
        // time is epoch milliseconds passed straight to Date, shown as short date and time in the
        // default locale; null clears the field.
        holder.time.text = time?.let { DateFormat.getDateTimeInstance(DateFormat.SHORT, DateFormat.SHORT).format(Date(it)) }
    }
}

class NoticeItemHolder : EpoxyHolder() {
    /**
     * lateinit: reading any of these before bindView throws.
     */
    lateinit var title: TextView
    lateinit var message: TextView
    lateinit var time: TextView

    override fun bindView(itemView: View) {
        title = itemView.findViewById(R.id.title)
        message = itemView.findViewById(R.id.message)
        time = itemView.findViewById(R.id.time)
    }
}
