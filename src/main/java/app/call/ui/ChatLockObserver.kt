/*
 * Receives chat lock updates for a SessionFragment. It ignores null updates and any update that
 * arrives while the question panel is shown. Each update it accepts is passed to the fragment,
 * compared with the previous one, and then stored as the new previous value.
 */
package app.call.ui

import android.util.Log
import android.widget.LinearLayout
import androidx.lifecycle.Observer
import app.ui.ids.ViewIds
import com.cupidwell.R
import kotlinx.coroutines.delay
import pb.Conversation

class ChatLockObserver(private val fragment: SessionFragment) : Observer<Conversation.ChatLockInfo> {

    override fun onChanged(newInfo: Conversation.ChatLockInfo?) {
        if (newInfo == null) {
            return
        }
        val question = isQuestionPanelShown(fragment)
        if (question) {
            Log.e("OKIM", "question visible not lock")
            return
        }
        fragment.updateLockState(newInfo)
        // This still holds the previous update, because the new one is stored only at the end.
        val lastInfo = fragment.chatLockInfo
        if (lastInfo != null) {
            // The tip appears only on a change from unlocked to locked with VIP necessity. The
            // first update after start has no previous value, so it never shows the tip.
            if (!lastInfo.lock && newInfo.lock) {
                if (newInfo.type == Conversation.ChatLockNecessity.CLN_VIP) {
                    fragment.launchWithContext {
                        showFreeChatTip()
                    }
                }
            }
        }
        fragment.chatLockInfo = newInfo
    }

    private suspend fun showFreeChatTip() {
        delay(500)
        // This throws if the freeChatMask view is missing.
        showTopTip(R.string.free_message_ran_out_tip, fragment.findChildView<LinearLayout>(ViewIds.freeChatMask)!!, fragment.requireActivity())
    }
}
