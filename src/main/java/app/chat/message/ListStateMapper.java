/*
 * Adds the highlight keyword to the (messages, loading) pair, making the triple that
 * ChatDataObserver consumes. When the pair or its parts are null, it falls back to the fragment's
 * stored messages and loading flag.
 */
package app.chat.message;

import java.util.List;

import kotlin.Pair;
import kotlin.Triple;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

public final class ListStateMapper extends Lambda implements Function2 {
    public final MessageListFragment fragment;

    public ListStateMapper(MessageListFragment fragment) {
        super(2);
        this.fragment = fragment;
    }

    @Override
    public Object invoke(Object state, Object keywordValue) {
        Pair pair = (Pair) state;
        String keyword = (String) keywordValue;
        List messages;
        // Unlike ListStateCombiner, an empty list is kept as it is here; only a null pair or a
        // null list uses the stored messages.
        if (pair == null || (messages = (List) pair.getFirst()) == null) {
            messages = this.fragment.messages;
        }
        if (messages == null) {
            messages = CollectionsKt.emptyList();
        }
        Boolean loading;
        Object loadingValue = (pair != null && (loading = (Boolean) pair.getSecond()) != null) ? loading : this.fragment.showLoading;
        // The keyword passes through unchanged, including null.
        return new Triple(messages, loadingValue, keyword);
    }
}
