/*
 * Sends the prepared inspiration message through the IM client. On success it calls the model's
 * autoCloseInspiration. On failure it shows a toast. Both callbacks clear the sending flag.
 */
package business.message.conversation.member

import imlib.IMClient
import imlib.model.proto.request.SendMessageRequestProto
import platform.util.toast

class SendInspirationMessageAction(
    private val client: IMClient,
    private val proto: SendMessageRequestProto,
    private val model: MemberIMPageModel
) {

    operator fun invoke() {
        client.sendMessage(
            request = proto,
            onSuccess = {
                model.autoCloseInspiration()
                model.sendingInspirationReply = false
            },
            onFailure = {
                it.toast("消息发送失败！")
                model.sendingInspirationReply = false
            }
        )
    }
}
