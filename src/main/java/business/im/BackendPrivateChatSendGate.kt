/*
 * Asks the backend whether a private chat message may go to the target account, by posting its id
 * to v1/chat/can_send.
 */
package business.im

import business.model.api.BaseAPI
import library.extension.requestAsSuccessResult

object BackendPrivateChatSendGate : PrivateChatSendGate {
    override suspend fun ensureCanSend(targetAccountId: String) {
        BaseAPI.path("v1/chat/can_send")
            .addBody("target_account_id", targetAccountId)
            .requestAsSuccessResult(true)
    }
}
