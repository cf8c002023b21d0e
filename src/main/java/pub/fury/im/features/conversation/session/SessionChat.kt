package pub.fury.im.features.conversation.session

import androidx.fragment.app.Fragment
import pb.Conversation

/** The chat a session screen shows, which SessionFragment.bindChat keeps under "key_chat"; null for other screens. */
fun sessionChat(fragment: Fragment): Conversation.Chat? =
    fragment.arguments?.getByteArray("key_chat")?.let { Conversation.Chat.parseFrom(it) }
