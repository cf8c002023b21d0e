package app.im.chat.errors

import app.account.AccountEntity

/** An error after which a chat cannot go on: the chat screen shows it and closes. */
open class FatalChatError(message: String) : AccountEntity(message)
