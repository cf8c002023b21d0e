package app.account

/**
 * The app's one error value: the Left side of every request's Either and the error of every
 * AccountOutcome. The specific failures (ResponseError, ReauthRequired, Cancelled, …) extend it.
 */
open class AccountEntity(val message: String? = null) {
    override fun toString() = "${javaClass.simpleName}(message=$message)"
}
