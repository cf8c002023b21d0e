package app.call.dialog

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.yield

/**
 * Only suspends once, letting other coroutines take a turn before returning.
 */
private suspend fun CallDialog.exitRoomCoroutine(scope: CoroutineScope) {
    yield()
}
