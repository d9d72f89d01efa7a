/*
 * Replaces a fun-chat invite system message by passing the patched message to mockMessageSync for
 * immediate dispatch.
 */
package business.message.conversation.member

import imlib.IMClient
import imlib.core.database.DispatchOption
import imlib.model.bean.Message

internal suspend fun IMClient.replaceFunChatInviteSystemMessage(patchedMessage: Message) {
    mockMessageSync(
        message = patchedMessage,
        dispatchOption = DispatchOption.Now,
    )
}
