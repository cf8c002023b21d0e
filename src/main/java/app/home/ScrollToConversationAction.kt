/*
 * Switches the owner's activity to the conversation tab and does nothing more.
 */
package app.home

import com.cupidwell.R

class ScrollToConversationAction(private val owner: NoticeChangeHandler) {
  suspend fun invoke() {
    owner.activity.selectTab(R.id.itemConversation)
  }
}
