/*
 * Creates a task for the selected mate through createTask, stores it in the view model, then tells
 * the partner over IM. The task's id comes from the response, its name is the content, and both
 * its times are the current clock. Follow-up runs in coroutines launched on the given scope: a red
 * dot is added on the main thread, then a detail message is sent. Each of the three exits after
 * the client lookup calls setUrgeAll with the task id. Tracking is recorded right after launching,
 * without waiting for the messaging.
 */
package business.find

import business.account.model.singleton.AccountManager
import business.find.bean.MateTask
import business.im.WelbelioClient
import business.model.api.createTask
import business.model.bean.Time
import imlib.model.bean.Conversation
import imlib.model.content.message.MateTaskDetailContent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import library.extension.orZero
import platform.util.currentTimeMillis
import platform.util.thinkingTrackDataParam

suspend fun createAndPublishTask(
    viewModel: MateCenterViewModel,
    content: String,
    scope: CoroutineScope
) {
    // An out-of-range selectedMateIndex yields null, so the task is created with an empty mate id.
    val currentMate = viewModel.mates.getOrNull(viewModel.selectedMateIndex)
    val mateId = currentMate?.partnerAccount?.id ?: ""
    // A null response skips everything below, tracking included.
    createTask(mateId, content, false)?.let { resp ->
        val task = MateTask().apply {
            this.id = resp.data?.id ?: ""
            this.time = Time(currentTimeMillis(), currentTimeMillis())
            this.name = content
        }
        viewModel.tasks.add(task)
        scope.launch(Dispatchers.IO) {
            // The mate is read again here, so it follows the selection when the coroutine runs.
            val bean = viewModel.mates.getOrNull(viewModel.selectedMateIndex)
            withContext(Dispatchers.Main) {
                viewModel.addMsgRedDot(bean?.id ?: "")
            }
            scope.launch(Dispatchers.IO) {
                val client = WelbelioClient.getOrCreateClient("run")
                if (client == null){
                    viewModel.setUrgeAll(task.id)
                    return@launch
                }
                // Without a mate or partner account only the message is skipped; setUrgeAll still runs.
                val member = bean?.partnerAccount?.toMemberSync(false)
                if (bean == null || member == null) {
                    viewModel.setUrgeAll(task.id)
                    return@launch
                }
                val self = AccountManager.account.toMemberSync(false)
                val conversation: Conversation =
                    client.getOrCreateMemberConversationSync(member, self).first
                val message = MateTaskDetailContent().apply {
                    this.recuitType = bean.recruitType
                    this.content = task.name
                    this.publishTime = task.time?.createdAt.orZero()
                    this.partnerAccountId = bean.partner_account_id
                    this.accountId = AccountManager.accountId
                }
                // 22 is the IM message type of a task detail
                client.sendMessage(conversation, 22, message)
                viewModel.setUrgeAll(task.id)
            }
        }
        thinkingTrackDataParam("post_partner_task", null)
    }

}
