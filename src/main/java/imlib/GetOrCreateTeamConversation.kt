/*
 * Finds the team conversation stored under conversationTargetId, or builds, saves and announces a
 * new one. The Boolean in the returned pair is read back from the caller's isNew ref. This code
 * only ever sets that ref to true, so the ref's starting value is returned whenever the
 * conversation already exists.
 */
package imlib

import imlib.model.bean.Conversation
import imlib.model.bean.IMember
import imlib.model.bean.ITeam
import imlib.model.bean.Reminder
import imlib.model.bean.IType

import kotlin.jvm.internal.Ref

/**
 * 获取或者创建群会话
 *
 * @param team 群
 * @param member 谁创建/邀请
 * @param hideOnCreate 创建后是否隐藏，为 true 时不触发会话回调
 * @param createAction 保存群会话前调用的方法
 */
internal fun getOrCreateTeamConversation(
    client: IMClient,
    config: IMConfig,
    conversationTargetId: String,
    isNew: Ref.BooleanRef,
    team: ITeam,
    member: IMember,
    prefix: String?,
    hideOnCreate: Boolean,
    createAction: ((Conversation) -> Unit)?
): Pair<Conversation, Boolean> {
    val conversation: Conversation
    // 先尝试在库里面找是否已存在该会话
    val existConversation = config.conversationDB.getById(conversationTargetId)
    // 原来没有就创建
    if (existConversation == null) {
        isNew.element = true
        conversation = Conversation.createTeam(team, member, prefix, hideOnCreate).apply {
            // 类型为 2 的群会话放在列表前面
            if ((team as? IType)?.type == 2) {
                // Type 2 teams get a top one above the largest stored value, so they sort first.
                // For example, a max of 5 gives 6.
                top = config.conversationDB.getMaxTop() + 1
            }
            // 保存前调用的方法
            createAction?.invoke(this)
        }
        // 保存到数据库
        client.config.conversationDB.insert(conversation)
        // 查询最后一条提醒
        conversation.lastReminder = config.reminderDB.getLastByUniqueId(Reminder.TYPE_CONVERSATION, conversationTargetId)
        // 查询消息草稿
        conversation.sendMessageDraft = config.sendMessageDraftDB.getById(0, conversationTargetId)
        // 是否立刻触发创建会话回调
        if (!hideOnCreate) {
            // With hideOnCreate set, the conversation is saved but no listener is told.
            client.dispatchConversationReceived(conversation, false)
        }
    } else {
        conversation = existConversation
    }
    return Pair(conversation, isNew.element)
}
