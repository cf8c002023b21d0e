/*
 * Combines a message list and a loading flag into a (messages, loading) pair. When either input is
 * missing, it falls back to the fragment's last stored values.
 */
package app.chat.message;

import java.util.Collection;
import java.util.List;

import kotlin.Pair;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

public final class ListStateCombiner extends Lambda implements Function2 {
    public final MessageListFragment fragment;

    public ListStateCombiner(MessageListFragment fragment) {
        super(2);
        this.fragment = fragment;
    }

    @Override
    public Object invoke(Object messages, Object loading) {
        Collection messageList = (List) messages;
        Boolean loadingFlag = (Boolean) loading;
        // An empty list is treated like null, so an empty update keeps the stored messages; for
        // example [] with stored [m1] yields [m1], and the result is an empty list only when
        // nothing is stored.
        if (messageList == null || messageList.isEmpty()) {
            messageList = this.fragment.messages;
            if (messageList == null) {
                messageList = CollectionsKt.emptyList();
            }
        }
        boolean loadingValue = loadingFlag != null ? loadingFlag.booleanValue() : this.fragment.showLoading;
        return new Pair(messageList, Boolean.valueOf(loadingValue));
    }
}
