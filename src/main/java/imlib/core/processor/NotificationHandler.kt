package imlib.core.processor

import imlib.IMConfig
import imlib.model.content.INotificationContent

/**
 * Holds an extended notification handler, as MessageHandler does for messages; every call is
 * handed to it when there is one.
 */
class NotificationHandler(
    // 扩展的通知处理器
    private val extendNotificationHandler: IHandler<INotificationContent>?,
) : IHandler<INotificationContent> {

    override fun beginTransaction() {
        extendNotificationHandler?.beginTransaction()
    }

    override fun endTransaction() {
        extendNotificationHandler?.endTransaction()
    }

    override suspend fun handle(config: IMConfig, data: INotificationContent?) {
        extendNotificationHandler?.handle(config, data)
    }
}
