package app.conversation.notice;

import com.cupidwell.R;

import h0.a.a.e0_2;
import h0.a.a.g0_2;
import h0.a.a.h0_2;
import h0.a.a.i0_2;

public class NoticeViewModel
        extends NoticeItemModel
        implements ItemBuilder, h0.a.a.v {

    /**
     * In this class these four are read only by equals, which compares just whether each is set.
     */
    public e0_2<NoticeViewModel, NoticeItemHolder> boundListener;
    public g0_2<NoticeViewModel, NoticeItemHolder> unboundListener;
    public i0_2<NoticeViewModel, NoticeItemHolder> visibilityChangedListener;
    public h0_2<NoticeViewModel, NoticeItemHolder> visibilityStateChangedListener;

    @Override
    public ItemBuilder setIds(Number[] ids) {
        // Unlike the other setters, this one does not call E() itself before handing the ids to
        // the superclass.
        super.B(ids);
        return this;
    }

    @Override
    public ItemBuilder setTitle(String title) {
        E();
        this.title = title;
        return this;
    }

    @Override
    public ItemBuilder setMessage(String message) {
        E();
        this.message = message;
        return this;
    }

    @Override
    public ItemBuilder setTime(Long time) {
        E();
        this.time = time;
        return this;
    }

    // Only checks the holder type.
    @Override
    public void H(Object object) {
        NoticeItemHolder holder = (NoticeItemHolder) object;
    }

    // Only checks the holder type.
    @Override
    public void H(h0.a.a.q object) {
        NoticeItemHolder holder = (NoticeItemHolder) object;
    }

    @Override
    public void g(Object object, int position) {
        // The cast throws ClassCastException for any other holder type.
        NoticeItemHolder holder = (NoticeItemHolder) object;
        I("The model was changed during the bind call.", position);
    }

    @Override
    public void q(h0.a.a.u diffInfo, Object object, int position) {
        NoticeItemHolder holder = (NoticeItemHolder) object;
        I("The model was changed between being added to the controller and being bound.", position);
    }

    @Override
    public void s(h0.a.a.n controller) {
        // addInternal runs before t, so the model is already in the controller when t receives it.
        controller.addInternal(this);
        t(controller);
    }

    @Override
    public h0.a.a.q K() {
        return new NoticeItemHolder();
    }

    @Override
    public int x() {
        return R.layout.item_notice;
    }

    @Override
    public h0.a.a.s z(long id) {
        // Returns this model rather than the superclass result, so calls stay chained on this
        // type.
        super.z(id);
        return this;
    }

    /**
     * Equal only when both models have the same ones of their four listeners set, the superclass
     * part matches, and title, message and time match, with null matching only null.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof NoticeViewModel)) return false;
        if (!super.equals(o)) return false;
        NoticeViewModel that = (NoticeViewModel) o;
        // Only whether each listener is set is compared, on both models alike.
        if ((boundListener == null) != (that.boundListener == null)) return false;
        if ((unboundListener == null) != (that.unboundListener == null)) return false;
        if ((visibilityChangedListener == null) != (that.visibilityChangedListener == null))
            return false;
        if ((visibilityStateChangedListener == null) != (that.visibilityStateChangedListener == null))
            return false;
        if (title != null ? !title.equals(that.title) : that.title != null) return false;
        if (message != null ? !message.equals(that.message) : that.message != null) return false;
        // time is a Long, so it is compared with equals by value; == would compare the boxed
        // objects.
        if (time != null ? !time.equals(that.time) : that.time != null) return false;
        return true;
    }

    @Override
    public int hashCode() {
        int result = super.hashCode();
        // the four listener slots always add 0
        result = 31 * result + 0;
        result = 31 * result + 0;
        result = 31 * result + 0;
        result = 31 * result + 0;
        // Two models differing only in which listeners are set are unequal yet hash alike, which
        // the equals and hashCode contract allows.
        result = 31 * result + (title != null ? title.hashCode() : 0);
        result = 31 * result + (message != null ? message.hashCode() : 0);
        result = 31 * result + (time != null ? time.hashCode() : 0);
        return result;
    }

    @Override
    public String toString() {
        // The labels titleText, messageText and timestamp stand for title, message and time, and
        // the superclass text follows the closing brace.
        return "NoticeViewModel_{" +
                "titleText=" + title +
                ", messageText=" + message +
                ", timestamp=" + time +
                "}" + super.toString();
    }

}
