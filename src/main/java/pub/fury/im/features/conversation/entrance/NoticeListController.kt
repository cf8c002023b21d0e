package pub.fury.im.features.conversation.entrance

import app.conversation.notice.NoticeItemModel_
import app.model.NoticeUser
import com.airbnb.epoxy.TypedEpoxyController

/** The rows of one notice group: the user's name, the notice and its time. */
class NoticeListController : TypedEpoxyController<List<NoticeUser>>() {
    override fun buildModels(data: List<NoticeUser>?) {
        data?.forEachIndexed { i, notice ->
            NoticeItemModel_()
                .id(i)
                .title(notice.nickname)
                .message(notice.content)
                .time(notice.time)
                .addTo(this)
        }
    }
}
