/*
 * Sends a task permission request to a mate's partner over IM, first getting or creating their
 * conversation, then shows a toast.
 */
package business.find

import business.account.model.singleton.AccountManager
import business.find.bean.MateBean
import business.im.WelbelioClient
import imlib.model.bean.Conversation
import imlib.model.content.message.MateTaskPermissionContent
import platform.util.toast

suspend fun sendPermissionReminder(bean: MateBean) {
    val client = WelbelioClient.getOrCreateClient("run")
    // Without a client nothing is sent, but the same toast is shown.
    if (client == null){
        toast("已向对方发送授权请求")
        return
    }
    // The non-null assertion throws if the partner account is absent or yields no member.
    val partner = bean.partnerAccount?.toMemberSync(false)!!
    val self = AccountManager.account.toMemberSync(false)
    val conversation: Conversation = client.getOrCreateMemberConversationSync(partner, self).first
    val message: MateTaskPermissionContent = MateTaskPermissionContent()
    message.partnerAccountId = bean.partner_account_id
    message.accountId = AccountManager.accountId
    // 23 is the IM message type of a task permission request
    client.sendMessage(conversation, 23, message)
    toast("已向对方发送授权请求")
}
