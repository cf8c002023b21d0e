package app.im.chat;

/**
 * Adds two Integers, treating null as 0.
 */
public final class IntSumFunction extends l0.t.c.k implements l0.t.b.p {

	public static final IntSumFunction INSTANCE = new IntSumFunction();

	@Override
	public Object k(Object first, Object second) {
		Integer newValue = (Integer) first;
		Integer count = (Integer) second;
		return (newValue != null ? newValue.intValue() : 0) + (count != null ? count.intValue() : 0);
	}

	public IntSumFunction() {
		super(2);
	}
}
