/*
 * Sends a mock message through the client for the conversation's target and sender, stamped with
 * the shared creation time plus 10, and does nothing without a sender.
 */
package business.message.conversation

import imlib.IMClient
import imlib.model.bean.Conversation
import kotlin.jvm.internal.Ref

internal class CheckIllegalKeywordsJob(
    private val conversation: Conversation,
    private val createTime: Ref.LongRef,
) {
    suspend fun run(client: IMClient) {
        val currentUserToken = conversation.target
        val sender = conversation.sender ?: return
        // The Ref is read here, so the time used is whatever the holder stores when run is called.
        val createTime = createTime.element + 10

        client.mockFengkongMessage(
            currentUserToken,
            sender,
            createTime,
        )
    }
}
