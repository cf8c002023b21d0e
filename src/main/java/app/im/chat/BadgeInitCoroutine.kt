/*
 * Sends a single heartbeat through the view model and nothing more.
 */
package app.im.chat

suspend fun badgeInitCoroutine(viewModel: IMViewModel) {
    viewModel.sendHeartbeat()
}
