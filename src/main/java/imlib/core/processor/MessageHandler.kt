/*
 * IHandler for message content that takes an optional extension handler of the same type; its
 * transaction hooks keep the interface defaults.
 */
package imlib.core.processor

import imlib.IMConfig
import imlib.model.content.IMessageContent

class MessageHandler(
    // 扩展的消息处理器
    private val extendMessageHandler: IHandler<IMessageContent>?,
) : IHandler<IMessageContent> {

    override fun beginTransaction() = super.beginTransaction()

    override fun endTransaction() = super.endTransaction()

    override suspend fun handle(config: IMConfig, data: IMessageContent?) {
    }
}
