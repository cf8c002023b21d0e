package app.call.ui

import app.chat.model.RelationshipApi
import app.account.AccountEntity
import app.base.NavigatorActivity
import app.common.error.Either
import app.common.error.Failure
import app.common.error.Success
import app.network.apiCall
import pb.Conversation
import pb.User
import pub.fury.im.imsdk.impl.IMBaseActivity

/**
 * The chat with user [userId] (sns/start_chat, which makes it when there is none yet), for a chat
 * or a call with that user: the IM's copy when [activity] has it, else the one the backend gave.
 */
suspend fun queryChatByUser(userId: Long, activity: NavigatorActivity?, sid: String?): Either<AccountEntity, Conversation.Chat?> {
    // Without a sid nothing is asked.
    val session = sid ?: return Failure(AccountEntity("sid == null"))
    val started = apiCall { RelationshipApi.default().startChat(session, userId) }
    if (started.isLeft) return Failure(started.leftValue())
    val info = started.rightValue()?.chatInfo ?: return Success(null)
    val known = (activity as? IMBaseActivity)?.viewModel?.findChatById(info.chatId)
    return Success(known ?: Conversation.Chat.newBuilder().setChatId(info.chatId).setUser(
        User.UserInfo.newBuilder().setUserId(info.user?.userId ?: userId).setNickname(info.user?.nickname.orEmpty())
            .setAvatarUrl(info.user?.avatarUrl.orEmpty()).setAvatar(info.user?.avatarUrl.orEmpty())
    ).build())
}
