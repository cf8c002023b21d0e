package app.common.error

import app.account.AccountEntity

/** A request failed without saying why. */
class DefaultFailure : AccountEntity("request failed")
