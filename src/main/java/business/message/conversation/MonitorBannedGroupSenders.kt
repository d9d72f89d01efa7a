/*
 * Every 30 seconds while active, finds banned senders in a group conversation and hides their
 * messages without deleting them. Sender IDs are read and messages filtered on the main thread,
 * with the availability lookup in between. Hidden IDs and the restore flag persist on the model
 * across passes, so an unban triggers a reload once the list is idle.
 */
package business.message.conversation

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.withContext
import imlib.model.bean.Message
import business.account.availability.AccountAvailabilityState
import business.account.availability.AccountAvailabilityState.AppBanned

// ==================== 30s定时监控群聊发言人的禁用状态 ====================
private suspend fun CoroutineScope.monitorBannedGroupSenders(model: ConversationIMPageModel) {
    while (isActive) {
        //获取所有发送者的senderId
        val senderIds = withContext(Dispatchers.Main) { collectGroupSenderIds(model) }
        if (senderIds.isNotEmpty()) {
            val availability = model.getGroupSenderAvailability(senderIds.toSet(), true)
            withContext(Dispatchers.Main) {
                filterBannedGroupSenders(senderIds, model, availability)
            }
        }
        // Runs even when no senders were found, so checks repeat every 30 seconds until cancelled.
        delay(30_000)
    }
}

private fun collectGroupSenderIds(model: ConversationIMPageModel): Set<String> {
    //拿到缓存的sender
    val cached = model.observedGroupSenderIDs
    val newSenders = model.data
        .mapNotNull { (it as? Message)?.senderId }
        .filter(model::isGroupAccountID)
    // Set union, so an ID that is both cached and seen in messages appears once.
    return cached + newSenders
}

// ==================== 如果被禁用的用户，只隐藏，不删除消息，解禁了恢复显示 ====================
private fun filterBannedGroupSenders(
    ids: Set<String>,
    model: ConversationIMPageModel,
    availability: Map<String, AccountAvailabilityState>,
) {
    // IDs with no availability entry count as not banned.
    val bannedIds: Set<String> = ids.filterTo(mutableSetOf()) { availability[it] is AppBanned }
    // 上轮隐藏的发送者中有人已不再被禁用，需要拉取缺失消息回填
    val resumeScheduled: Boolean = !model.pendingGroupMessageRestore &&
        model.hiddenGroupSenderIDs.any { id -> availability[id] !is AppBanned }

    // 刷新黑名单
    model.hiddenGroupSenderIDs = bannedIds
    // 标记状态“拉取缺失消息”状态
    model.pendingGroupMessageRestore =
        resumeScheduled ||
            model.pendingGroupMessageRestore // 【不覆盖 true】

    // 立即从UI中移除
    model.data.removeAll { msg -> (msg as? Message)?.senderId?.let { it in bannedIds } == true }

    // 如果之前有禁用过，现在解禁了，则拉取消息
    if (model.pendingGroupMessageRestore && model.dataBoxState.isIdle) {
        model.dataBoxState.startRefreshing()
        // Clears the flag only if the refresh actually started; otherwise it stays true and the
        // next pass retries.
        if (model.dataBoxState.isRefreshing) {
            model.pendingGroupMessageRestore = false

            // 重置分页起点，重新拉取
            model.firstMessageTime = Long.MAX_VALUE
            // Paging restarts from Long.MAX_VALUE on an empty list, so the refresh reloads the
            // messages.
            model.data.clear()
        }
    }
}
