package app.chat.message;

import java.util.Collection;
import java.util.List;

import l0.g;
import l0.o.h_2;
import l0.t.b.p;
import l0.t.c.k;

public final class ListStateCombiner extends k implements p {
    public final MessageListFragment fragment;

    public ListStateCombiner(MessageListFragment fragment) {
        super(2);
        this.fragment = fragment;
    }

    @Override
    public Object k(Object messages, Object loading) {
        Collection messageList = (List) messages;
        Boolean loadingFlag = (Boolean) loading;
        if (messageList == null || messageList.isEmpty()) {
            messageList = this.fragment.messages;
            if (messageList == null) {
                messageList = h_2.a_4;
            }
        }
        boolean loadingValue = loadingFlag != null ? loadingFlag.booleanValue() : this.fragment.showLoading;
        return new g(messageList, Boolean.valueOf(loadingValue));
    }
}
