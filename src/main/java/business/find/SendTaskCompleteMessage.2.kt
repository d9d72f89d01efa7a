package business.find

import business.account.model.singleton.AccountManager
import business.find.bean.MateBean
import business.find.bean.MateTask
import business.im.WelbelioClient
import imlib.model.content.message.MateTaskCompleteContent

/**
 * 发送任务完成消息给搭子
 * Send task complete message to the partner
 */
internal suspend fun sendTaskCompleteMessage(
    model: MateCenterViewModel,
    task: MateTask,
    selectedMate: MateBean?
) {
    // Without a client no message is sent, but setUrgeAll still runs as on the success path.
    val client = WelbelioClient.getOrCreateClient("run") ?: run {
        model.setUrgeAll(task.id)
        return
    }
    // selectedMate and its partnerAccount must be non-null here, or this throws.
    val targetMember = selectedMate?.partnerAccount?.toMemberSync(false)!!
    val selfMember = AccountManager.account.toMemberSync(false)
    val convId = client.getOrCreateMemberConversationSync(targetMember, selfMember).first
    // Status 2 and reward 0 match the updateTask(id, 2, 0) call in completeRewardTask.
    val content = MateTaskCompleteContent().apply {
        this.taskId = task.id
        this.taskAccountId = AccountManager.getAccountId()
        this.senderId = AccountManager.getAccountId()
        this.receiverId = targetMember.id
        this.recuitType = selectedMate.recruitType
        this.content = task.name
        this.status = 2
        this.reward = 0
    }
    client.sendMessage(convId, 25, content)
    model.setUrgeAll(task.id)
}
