package business.message.conversation

import androidx.compose.runtime.snapshotFlow
import androidx.lifecycle.viewModelScope
import business.model.api.markMessagesRead
import imlib.model.bean.Message
import imlib.model.enumerate.MessageDirection
import imlib.model.enumerate.TargetType
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

internal suspend fun ConversationIMPageModel.observeVisibleMessages() {
    snapshotFlow {
        val visibleInfo = listState.layoutInfo.visibleItemsInfo
        // 滚动中跳过本轮 tick，不做网络请求
        if (listState.isScrollInProgress) return@snapshotFlow null
        // getOrNull tolerates layout indices outside data; non-Message rows are skipped.
        visibleInfo.mapNotNull { (data.getOrNull(it.index) as? Message) }
            .filter { it.direction == MessageDirection.Receive && !it.read }
            .maxByOrNull { it.id }
            ?.id
    }.collect { maxVisibleId ->
        if (conversation?.targetType != TargetType.Member) return@collect
        if (maxVisibleId != null && maxVisibleId > lastSentReadReceiptId) {
            // Set before the request, so a failed call is never retried for this id.
            lastSentReadReceiptId = maxVisibleId
            viewModelScope.launch(Dispatchers.IO) {
                try {
                    markMessagesRead(
                        conversation?.senderId ?: "",
                        conversation?.targetId ?: "",
                        maxVisibleId
                    )
                } catch (e: Exception) {
                    // 失败时忽略
                }
            }
        }
    }
}
