package app.common.error

sealed class Either<L, R> {

    abstract val isLeft: Boolean

    abstract val isRight: Boolean

    abstract fun leftValue(): L

    abstract fun rightValue(): R

    inline fun <T> fold(
        onLeft: (L) -> T,
        onRight: (R) -> T
    ): T =
        when (this) {
            is Left -> onLeft(leftValue())
            is Right -> onRight(rightValue())
        }

    /**
     * Returns this same instance, so ifLeft and ifRight calls can be chained.
     */
    inline fun ifLeft(action: (L) -> Unit): Either<L, R> =
        apply {
            if (isLeft) action(leftValue())
        }

    inline fun ifRight(action: (R) -> Unit): Either<L, R> =
        apply {
            if (isRight) action(rightValue())
        }

    /**
     * A Left returns this unchanged without calling action; a Right awaits it before returning.
     */
    suspend inline fun runOnRightAsync(
        crossinline action: suspend (R) -> Unit
    ): Either<L, R> =
        apply {
            if (isRight) action(rightValue())
        }
}
