/*
 * Posts target_id to the set_account_chat endpoint and does not use the returned result.
 */
package business.message.conversation.member

import business.model.api.BaseAPI
import library.extension.requestAsSuccessResultSafe

internal suspend fun setAccountChat(targetId: String) {
    BaseAPI.path("v1/account_im/set_account_chat")
        .addBody(key = "target_id", value = targetId)
        .requestAsSuccessResultSafe()
}
