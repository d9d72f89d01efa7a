/*
 * Sends a task-completion message to the selected mate's partner in their one-to-one conversation
 * with the current account. Both functions get the client, build both members, get or create the
 * conversation, fill MateTaskCompleteContent, send it, then call setUrgeAll with the task id. They
 * differ only in the status written, 1 versus 2, and in how the message type is passed. With no
 * client, setUrgeAll still runs but nothing is sent.
 */
package business.find

import business.account.model.singleton.AccountManager
import business.find.bean.MateBean
import business.find.bean.MateTask
import business.im.WelbelioClient
import imlib.model.content.MessageType
import imlib.model.content.message.MateTaskCompleteContent

suspend fun sendPartnerTaskFinishMessage(
    model: MateCenterViewModel,
    task: MateTask,
    bean: MateBean?
) {
    val client = WelbelioClient.getOrCreateClient("run") ?: run {
        model.setUrgeAll(task.id)
        return
    }
    // Throws if bean or its partner account is null, after which bean is treated as non-null.
    val member1 = bean?.partnerAccount?.toMemberSync(false)!!
    val member2 = AccountManager.account.toMemberSync(false)
    val (conversation) = client.getOrCreateMemberConversationSync(member1, member2)
    val content = MateTaskCompleteContent()
    content.taskId = task.id
    content.taskAccountId = AccountManager.accountId
    content.senderId = AccountManager.accountId
    // Receiver is the partner; sender and task account are both the current user.
    content.receiverId = member1.id
    content.recuitType = bean.recruitType
    content.content = task.name
    content.status = 1
    content.reward = 0
    // 25: task complete message type
    client.sendMessage(
        conversation,
        MessageType.MATE_TASK_COMPLETE,
        content
    )
    model.setUrgeAll(task.id)

}

/**
 * 发送任务完成消息给搭子
 * Send task complete message to the partner
 */
internal suspend fun sendTaskCompleteMessage(
    model: MateCenterViewModel,
    task: MateTask,
    selectedMate: MateBean?
) {
    val client = WelbelioClient.getOrCreateClient("run") ?: run {
        model.setUrgeAll(task.id)
        return
    }
    val targetMember = selectedMate?.partnerAccount?.toMemberSync(false)!!
    val selfMember = AccountManager.account.toMemberSync(false)
    val convId = client.getOrCreateMemberConversationSync(targetMember, selfMember).first
    val content = MateTaskCompleteContent().apply {
        this.taskId = task.id
        this.taskAccountId = AccountManager.accountId
        this.senderId = AccountManager.accountId
        this.receiverId = targetMember.id
        this.recuitType = selectedMate.recruitType
        this.content = task.name
        this.status = 2
        this.reward = 0
    }
    client.sendMessage(convId, 25, content)
    model.setUrgeAll(task.id)
}
