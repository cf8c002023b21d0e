package app.account

/** Result of an account or IM request: a value, or the error that stopped it. */
sealed class AccountOutcome<out T> {
    class Success<out T>(val value: T) : AccountOutcome<T>()
    class Failure(val error: AccountEntity) : AccountOutcome<Nothing>()
}
