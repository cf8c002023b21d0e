package app.im.chat;

import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Lambda;

/**
 * Adds two Integers, treating null as 0.
 */
public final class IntSumFunction extends Lambda implements Function2 {

	public static final IntSumFunction INSTANCE = new IntSumFunction();

	@Override
	public Object invoke(Object first, Object second) {
		Integer newValue = (Integer) first;
		Integer count = (Integer) second;
		return (newValue != null ? newValue.intValue() : 0) + (count != null ? count.intValue() : 0);
	}

	public IntSumFunction() {
		super(2);
	}
}
