/*
 * Waits 200 ms, animates the pager to page 0, then calls switchEntry and sends a chat heartbeat.
 */
package app.conversation.notice

import androidx.viewpager.widget.ViewPagerFixed
import app.R
import app.ext.switchEntry
import kotlinx.coroutines.delay

class BackToChatListCoroutine(private val ctx: ConversationTabsFragment) {

    suspend fun run() {
        delay(200)
        // A missing view skips only the page change.
        val viewPager = ctx.view?.findViewById<ViewPagerFixed>(R.id.pager)
        viewPager?.setCurrentItem(0, true)
        switchEntry(isToEntry = true)
        ctx.chatViewModel.value.sendHeartbeat()
    }
}
