package business.find

import business.account.model.singleton.AccountManager
import business.find.bean.MateBean
import business.find.bean.MateTask
import business.im.WelbelioClient
import imlib.model.content.message.MateTaskCompleteContent

suspend fun sendTaskCompleteMessage(
    model: MateCenterViewModel,
    task: MateTask,
    bean: MateBean?
) {
    // Without a client the task is still marked as urged, but no message is sent.
    val client = WelbelioClient.getOrCreateClient("run") ?: run {
        model.setUrgeAll(task.id)
        return
    }
    // Throws NullPointerException when bean or its partner account is null, before anything is
    // sent.
    val member1 = bean?.partnerAccount?.toMemberSync(false)!!
    val member2 = AccountManager.account.toMemberSync(false)
    val (conversation) = client.getOrCreateMemberConversationSync(member1, member2)
    val content = MateTaskCompleteContent()
    content.taskId = task.id
    content.taskAccountId = AccountManager.accountId
    content.senderId = AccountManager.accountId
    content.receiverId = member1.id
    content.recuitType = bean.recruitType
    content.content = task.name
    content.status = 1
    content.reward = 0
    // 25: task complete message type
    client.sendMessage(
        conversation,
        25,
        content
    )
    // Runs only after sendMessage returns, so a throw from it leaves the task unmarked.
    model.setUrgeAll(task.id)

}
