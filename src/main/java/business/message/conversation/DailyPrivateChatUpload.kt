/*
 * Passes the integer held in the counter to UserApi's daily private-chat upload.
 */
package business.message.conversation

import business.model.api.UserApi
import kotlin.jvm.internal.Ref

private suspend inline fun uploadDailyPrivateChatCount(counter: Ref.IntRef) {
    UserApi.uploadDailyPrivateChat(counter.element)
}
