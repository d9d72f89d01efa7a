package business.message.conversation.member

import imlib.IMClient
import imlib.core.database.DispatchOption
import imlib.model.bean.Message

/**
 * 文件索引：
 * 1. `triggerFateJourneyMessage` 以 `DispatchOption.Now` 将消息经 `mockMessageSync` 立即写入 IM。
 */
internal suspend fun IMClient.triggerFateJourneyMessage(message: Message) {
    // Suspends until mockMessageSync returns; the option asks for immediate dispatch.
    mockMessageSync(
        message = message,
        dispatchOption = DispatchOption.Now,
    )
}
