package app.session.chat.ui

import android.content.Context
import android.location.Location
import android.util.Log
import android.view.View
import com.effective.android.panel.OnPanelChangeListenerBuilder
import com.effective.android.panel.view.panel.IPanelView
import pb.Conversation
import pub.fury.im.features.conversation.session.panel.VoiceRecorderView
import java.io.IOException

/** Logs the keyboard showing or hiding on the chat screen. */
object KeyboardChangeHandler : (Boolean, Int) -> Unit {
    override fun invoke(visible: Boolean, height: Int) {
        Log.d("PANEL", "keyboard visible=$visible height=$height")
    }
}

/** Logs the message field gaining or losing focus. */
object FocusChangeHandler : (View?, Boolean) -> Unit {
    override fun invoke(view: View?, hasFocus: Boolean) {
        Log.d("PANEL", "input focus=$hasFocus")
    }
}

/** Logs a tap on a panel trigger before its panel switches. */
object ClickBeforeHandler : (View?) -> Unit {
    override fun invoke(view: View?) {
        Log.d("PANEL", "click before switching: ${view?.id}")
    }
}

/** When the keyboard or a panel opens, the message list goes back to its newest message. */
class PanelChangeConfig(private val fragment: BaseSessionFragment) : (OnPanelChangeListenerBuilder) -> Unit {
    override fun invoke(builder: OnPanelChangeListenerBuilder) {
        builder.onKeyboard { fragment.refreshMessageContainer() }
        builder.onPanel { _: IPanelView? -> fragment.refreshMessageContainer() }
    }
}

/** The newest question message of the chat, null when it has none. */
class LatestQuestionLookup(
    private val chatId: Long,
    private val message: Conversation.ChatMessage
) : (app.im.chat.IMViewModel) -> Conversation.ChatMessage? {
    override fun invoke(viewModel: app.im.chat.IMViewModel): Conversation.ChatMessage? =
        viewModel.getMessageListLive(chatId).value.orEmpty()
            .lastOrNull { it.type == Conversation.ChatMessageType.CMT_Question }
}

/**
 * The voice panel was released: the recording started by VoicePanelActionHandler is stopped and
 * sent as a voice message of the time it took (the start time is in lastChatId).
 */
class VoiceRecordedHandler(private val fragment: BaseSessionFragment) : (VoiceRecorderView) -> Unit {
    override fun invoke(view: VoiceRecorderView) {
        val recorder = fragment.inputHelperScope ?: return
        fragment.inputHelperScope = null
        try {
            recorder.stopRecording()
        } catch (e: IOException) {
            Log.i("VOICE", "recorder stop exception " + e.localizedMessage, e)
            return
        }
        val seconds = (System.currentTimeMillis() - fragment.lastChatId) / 1000
        val path = fragment.audioFilePath
        fragment.launchWithContext { fragment.getSessionViewModel().sendVoice(this, path, seconds) }
    }
}

/** The location fix for the location button: sent into the chat; without a fix nothing is sent. */
class LocationResultHandler(private val fragment: BaseSessionFragment, private val context: Context) : (Location?) -> Unit {
    override fun invoke(location: Location?) {
        if (location == null) return
        fragment.getSessionViewModel().sendLocation(context, location.latitude, location.longitude) { fragment.refreshMessageContainer() }
    }
}

/** Shows the question panel in place of the input bar. */
class ShowQuestionPanelAction(private val fragment: BaseSessionFragment) : suspend (Context) -> Unit {
    override suspend fun invoke(context: Context) {
        fragment.panelSwitchHelper?.toPanelState(com.cupidwell.R.id.questionTrigger)
    }
}
