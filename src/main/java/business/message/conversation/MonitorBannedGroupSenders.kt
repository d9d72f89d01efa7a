package business.message.conversation

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.withContext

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
        // The first check runs at once, then every 30 seconds until cancelled.
        delay(30_000)
    }
}
