/*
 * Records a bellFlag extra of "1" on this page's conversation in the conversation database, doing
 * nothing when no client is returned.
 */
package business.message.conversation.member

import business.im.WelbelioClient

internal suspend fun MemberIMPageModel.markBellFlag() {
    WelbelioClient.getOrCreateClient("run")?.let { client ->
        client.config.conversationDB.updateExtrasById(
            conversationId = conversationId,
            data = hashMapOf("bellFlag" to "1"),
        )
    }
}
