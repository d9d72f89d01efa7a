package business.message.conversation

import imlib.core.event.observer.PacketSendObserver

/**
 * Only send success reaches the model. The sending, failure and timeout callbacks do nothing.
 */
private class ConversationIMPageModelMessageSendObserver(
    private val model: ConversationIMPageModel,
) : PacketSendObserver(101) {
    override suspend fun onSending_orKg6c4(
        operation: Int,
        contentType: Int,
        id: Long,
        signature: Long
    ) {
    }

    override suspend fun onSuccess_23dpm1w(
        operation: Int,
        contentType: Int,
        id: Long,
        time: Long,
        signature: Long,
        extras: Map<String, String>
    ) {
        // operation and contentType are not passed to the model.
        model.onMessageSendSuccess(id, time, signature, extras)
    }

    override suspend fun onFailure_EC5Vqqo(
        operation: Int,
        contentType: Int,
        code: Int,
        signature: Long,
        reason: String
    ) {
    }

    override suspend fun onTimeout_HFZJxNs(operation: Int, contentType: Int, signature: Long) {
    }
}
