/*
 * Turns a list of notice groups into Epoxy rows and always appends one fixed customer-service row
 * at the end. Epoxy supplies the two typed data values to buildModels. The row click lambdas read
 * the two nullable callback properties only when a click happens, so a handler set after the
 * models are built still receives clicks.
 */
package pub.fury.im.features.conversation.entrance

import android.content.Context
import android.content.res.Resources
import android.view.View
import app.model.NoticeGroup as NoticeItem
import app.core.im.conversation.view.notice.NoticeEntryViewModel_
import com.airbnb.epoxy.Typed2EpoxyController
import com.cupidwell.R
import com.blankj.utilcode.util.Utils

class NoticeEntryController : Typed2EpoxyController<String, List<NoticeItem>>() {

    var onItemClick: ((View, NoticeItem) -> Unit)? = null
    var onOfficialPressed: ((Context) -> Unit)? = null

    /**
     * The parameter defaults to null, so calling this with no argument clears the handler.
     */
    fun OnItemClick(onItemClick: ((View, NoticeItem) -> Unit)? = null) {
        this.onItemClick = onItemClick
    }

    fun OnOfficialPressed(onOfficialPressed: ((Context) -> Unit)? = null) {
        this.onOfficialPressed = onOfficialPressed
    }

    override fun buildModels(defaultContent: String?, list: List<NoticeItem>?) {
        // Rows are keyed by their list position. A null list produces only the customer-service
        // row.
        list?.forEachIndexed { i, notice ->
            NoticeEntryViewModel_()
                .id(i)
                .iconResId(noticeSnMapToResId(notice.sn))
                .title(notice.title)
                .content(notice.content)
                .unread(notice.unread)
                .onClick { v -> onItemClick?.invoke(v, notice) }
                .addTo(this)
        }
        // The string id keeps this row separate from the integer ids used for the list rows.
        NoticeEntryViewModel_()
            .id("customServiceEntry")
            .iconResId(R.drawable.ic_official_notice)
            .title(try {
                // If the string resource is missing, the title falls back to an empty string
                // instead of throwing.
                Utils.getApp().resources.getString(R.string.customer_service)
            } catch (e: Resources.NotFoundException) {
                ""
            })
            .content(defaultContent)
            .unread(0)
            .badgeTextSize(14f)
            .onClick { v -> onOfficialPressed?.invoke(v.context) }
            .addTo(this)
    }

    /**
     * Every sn value, "official" included, resolves to the same drawable.
     */
    private fun noticeSnMapToResId(sn: String) = when (sn) {
        "official" -> R.drawable.ic_okdating_circle
        else -> R.drawable.ic_okdating_circle
    }
}
