/*
 * Sends a gift from the conversation's sender to its target, posts the reply as a gift message
 * through the IM client, and reports the result on the main thread; any exception goes to
 * showGiftError.
 */
package business.message.conversation.member

import business.community.model.SendGiftResult
import business.im.WelbelioClient
import business.model.api.UserApi
import business.model.bean.ProductModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import platform.util.generateId

internal suspend fun sendGiftAndNotify(
    gift: ProductModel,
    model: MemberIMPageModel,
    onGiftSuccess: (() -> Unit)?,
) {
    try {
        val reqCode = model.conversation?.senderId.orEmpty()
        val targetList = listOf(model.conversation?.targetId.orEmpty())
        val requestId = generateId().toULong().toString()

        // A null response or null data skips both the message and the success toast.
        UserApi.sendGift(
            gift.id,
            3,
            reqCode,
            1,
            1,
            model.conversation?.senderId.orEmpty(),
            targetList,
            requestId
        )?.data?.let { reply ->
            reply.msgReply?.let {
                WelbelioClient.work { client ->
                    model.sendGiftMessage(client, it, gift, reply)
                }
            }
            // Success is shown even when msgReply is null and no message was sent.
            withContext(Dispatchers.Main) {
                showGiftSuccess(onGiftSuccess)
            }
        }
    } catch (err: Exception) {
        withContext(Dispatchers.Main) {
            showGiftError(err)
        }
    }
}
