package app.chat.message;

import java.util.List;

import l0.g;
import l0.j;
import l0.o.h_2;
import l0.t.b.p;
import l0.t.c.k;

public final class ListStateMapper extends k implements p {
    public final MessageListFragment fragment;

    public ListStateMapper(MessageListFragment fragment) {
        super(2);
        this.fragment = fragment;
    }

    @Override
    public Object k(Object state, Object keywordValue) {
        g pair = (g) state;
        String keyword = (String) keywordValue;
        List messages;
        if (pair == null || (messages = (List) pair.a) == null) {
            messages = this.fragment.messages;
        }
        if (messages == null) {
            messages = h_2.a_4;
        }
        Boolean loading;
        Object loadingValue = (pair != null && (loading = (Boolean) pair.b) != null) ? loading : this.fragment.showLoading;
        return new j(messages, loadingValue, keyword);
    }
}
