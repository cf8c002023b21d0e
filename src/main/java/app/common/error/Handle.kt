package app.common.error

import app.account.AccountEntity
import app.common.ui.showToast

/** Runs block with a success's value and shows a failure's message; null (cancelled) does nothing. */
inline fun <L : AccountEntity, R> Either<L, R>?.handle(block: (R) -> Unit) {
    this?.fold({ it.showToast() }, block)
}

/** The failure and the value as a pair; the side that is not there is null. */
fun <L, R> Either<L, R>.toPair(): Pair<L?, R?> = fold({ it to null }, { null to it })
