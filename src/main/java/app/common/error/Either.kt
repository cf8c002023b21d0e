/*
 * A two-case result type that holds either a Left or a Right value, and asking for the absent side
 * throws NoSuchElementException. Callers branch with fold, or chain ifLeft, ifRight and
 * runOnRightAsync, each of which runs its action only for the matching side and returns the same
 * instance. The Success and Failure aliases map Right to success and Left to failure.
 */
package app.common.error

sealed class Either<L, R> {

    abstract val isLeft: Boolean

    abstract val isRight: Boolean

    abstract fun leftValue(): L

    // The same answers under the names other callers use.
    @JvmName("isLeftNow") fun isLeft() = isLeft
    @JvmName("isRightNow") fun isRight() = isRight
    val leftValue: L get() = leftValue()
    val rightValue: R get() = rightValue()
    fun isFailure() = isLeft
    fun failureValue() = leftValue()

    abstract fun rightValue(): R

    class Left<L, R>(val value: L) : Either<L, R>() {
        override val isLeft get() = true
        override val isRight get() = false
        override fun leftValue() = value
        /**
         * The message includes the Left value, so a wrong-side access shows what the Either
         * actually held.
         */
        override fun rightValue(): R = throw NoSuchElementException("rightValue() of Left($value)")
    }

    class Right<L, R>(val value: R) : Either<L, R>() {
        override val isLeft get() = false
        override val isRight get() = true
        override fun leftValue(): L = throw NoSuchElementException("leftValue() of Right($value)")
        override fun rightValue() = value
    }

    /**
     * Because the class is sealed, the when needs no else branch.
     */
    inline fun <T> fold(
        onLeft: (L) -> T,
        onRight: (R) -> T
    ): T =
        when (this) {
            is Left -> onLeft(leftValue())
            is Right -> onRight(rightValue())
        }

    inline fun ifLeft(action: (L) -> Unit): Either<L, R> =
        apply {
            if (isLeft) action(leftValue())
        }

    inline fun ifRight(action: (R) -> Unit): Either<L, R> =
        apply {
            if (isRight) action(rightValue())
        }

    /**
     * The action can suspend, and the Either is still returned for chaining.
     */
    suspend inline fun runOnRightAsync(
        crossinline action: suspend (R) -> Unit
    ): Either<L, R> =
        apply {
            if (isRight) action(rightValue())
        }
}

/** The names most callers use for the two sides: Success is a Right, Failure a Left. */
typealias Success<L, R> = Either.Right<L, R>
typealias Failure<L, R> = Either.Left<L, R>

/** A null result (no request was made) runs nothing, as a Left does. */
suspend inline fun <L, R> Either<L, R>?.runOnRightAsync(crossinline action: suspend (R) -> Unit) =
    this?.runOnRightAsync(action)
