package app.im.chat;

/**
 * Adds an Integer and a Long, treating null as 0.
 */
public final class IntLongSumFunction extends l0.t.c.k implements 
        l0.t.b.p {

    public static final IntLongSumFunction INSTANCE = new IntLongSumFunction();

    @Override
    public Object k(Object first, Object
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
