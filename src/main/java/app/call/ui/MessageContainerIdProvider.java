/*
 * Stateless singleton supplier that returns the message container's view resource id as a boxed
 * Integer on each call.
 */
package app.call.ui;

import com.cupidwell.R;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class MessageContainerIdProvider extends Lambda implements Function0 {
    public static final MessageContainerIdProvider INSTANCE = new MessageContainerIdProvider();

    @Override // kotlin.jvm.functions.Function0
    public Object invoke() {
        return Integer.valueOf(R.id.messageContainer);
    }

    public MessageContainerIdProvider() {
        super(0);
    }
}
