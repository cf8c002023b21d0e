package app.call.ui.message

import android.content.Context
import app.common.location.LocationHelper
import app.im.chat.IMViewModel
import app.session.chat.ui.sendToChat
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import pb.Conversation
import java.util.Locale
import kotlin.coroutines.Continuation

/**
 * Sends the point into [chat] as a location message, described by its address where the geocoder
 * has one (else by its coordinates); [callback] runs once the IM server took it. SendLocationCoroutine
 * launches it.
 */
class SendLocationMessageCoroutine(
    private val latitude: Double,
    private val longitude: Double,
    private val context: Context,
    private val chat: Conversation.Chat,
    private val viewModel: IMViewModel,
    private val callback: () -> Unit,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val address = withContext(Dispatchers.IO) { LocationHelper.getAddress(latitude, longitude, Locale.getDefault()) }
        val desc = address?.getAddressLine(0) ?: String.format(Locale.US, "%.5f, %.5f", latitude, longitude)
        viewModel.sendToChat(chat, Conversation.ChatMessageType.CMT_Location, Conversation.ChatMessageContent.newBuilder()
            .setLocation(Conversation.ChatCT_Location.newBuilder().setDesc(desc).setLatitude(latitude).setLongitude(longitude)), callback)
    }
}
