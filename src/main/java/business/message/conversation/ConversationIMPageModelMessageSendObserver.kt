/*
 * Reports the results of packet sends to the conversation page model. Only success is acted on,
 * passing the id, server time, signature and extras on. The sending, failure and timeout callbacks
 * do nothing.
 */
package business.message.conversation

import imlib.core.event.observer.PacketSendObserver

internal class ConversationIMPageModelMessageSendObserver(
    private val model: ConversationIMPageModel,
) : PacketSendObserver(101) {
    override suspend fun onSending(
        operation: Int,
        contentType: Int,
        id: ULong,
        signature: ULong
    ) {
    }

    override suspend fun onSuccess(
        operation: Int,
        contentType: Int,
        id: ULong,
        time: Long,
        signature: ULong,
        extras: Map<String, String>
    ) {
        // This is the only callback here that reaches the model.
        model.onMessageSendSuccess(id, time, signature, extras)
    }

    override suspend fun onFailure(
        operation: Int,
        contentType: Int,
        code: Int,
        signature: ULong,
        reason: String?
    ) {
    }

    override suspend fun onTimeout(operation: Int, contentType: Int, signature: ULong) {
    }
}
