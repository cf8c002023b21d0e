package app.common.error

import app.account.AccountEntity

/** The backend answered with an error code; message is its msg. */
class ApiFailure(val code: Int, message: String?) : AccountEntity(message)
