/*
 * Resolves a chat's user id: the master user id when it is positive, otherwise the id from the
 * static dependency, which must be set before this is used.
 */
package app.call.ui;

import pb.Conversation;

public final class UserIdResolver {

    public static ConversationSessionActions dependency;
    public static final UserIdResolver INSTANCE = new UserIdResolver();

    public final Long getUserId(Conversation.Chat chat) {
        long masterUserId = chat.getMasterUserId();
        return masterUserId <= 0L ? getDefaultUserId() : Long.valueOf(masterUserId);
    }

    public final Long getDefaultUserId() {
        ConversationSessionActions dep = dependency;
        return dep.getUserId();
    }
}
