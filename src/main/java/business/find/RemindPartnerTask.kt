/*
 * Reminds the selected mate's partner about a task by sending a chat message. The red dot is added
 * on the main thread first. Sending then runs in a coroutine on the IO dispatcher, so the function
 * returns and logs the tracking event before the send finishes. setUrgeAll is called with the task
 * id whether the message is sent or no client is available.
 */
package business.find

import business.account.model.singleton.AccountManager
import business.find.bean.MateTask
import business.im.WelbelioClient
import imlib.model.content.message.MateTaskDetailContent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import library.extension.orZero
import platform.util.thinkingTrackDataParam

suspend fun remindPartnerTask(
    scope: CoroutineScope,
    item: MateTask,
    model: MateCenterViewModel
) {
    val bean = model.mates.getOrNull(model.selectedMateIndex)
    withContext(Dispatchers.Main) {
        model.addMsgRedDot(bean?.id.orEmpty())
    }
    scope.launch(Dispatchers.IO) {
        val client = WelbelioClient.getOrCreateClient("run") ?: run {
            model.setUrgeAll(item.id)
            return@launch
        }
        // Throws if no mate is selected or it has no partner account.
        val member1 = bean?.partnerAccount?.toMemberSync(false)!!
        val member2 = AccountManager.account.toMemberSync(false)
        val (conversation) = client.getOrCreateMemberConversationSync(member1, member2)
        val content = MateTaskDetailContent()
        content.recuitType = bean.recruitType
        content.content = item.name
        content.publishTime = item.time?.createdAt.orZero()
        content.partnerAccountId = bean.partner_account_id
        content.accountId = AccountManager.accountId
        // 22: task reminder message type
        client.sendMessage(conversation, 22, content)
        model.setUrgeAll(item.id)
    }
    thinkingTrackDataParam("remind_partner_task")
}
