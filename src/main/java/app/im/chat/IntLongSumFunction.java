package app.im.chat;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

/**
 * Adds an Integer and a Long, treating null as 0.
 */
public final class IntLongSumFunction extends Lambda implements 
        Function2 {

    public static final IntLongSumFunction INSTANCE = new IntLongSumFunction();

    @Override
    public Object invoke(Object first, Object
    second) {
        Integer newValue = (Integer) first;
        Long count = (Long) second;
        long textCount = count != null ? count.longValue() : 0L;
        return (newValue != null ? newValue.intValue() : 0) + (int) textCount;
    }

    public IntLongSumFunction() {
        super(2);
    }
}
