/*
 * Deletes one message from the local database by its id and direction.
 */
package business.message.conversation.member

import imlib.core.database.message.MessageDB
import imlib.model.bean.Message

/**
 * 删除本地消息记录
 */
internal fun MessageDB.deleteMessage(message: Message) {
    this.deleteById(message.id, message.direction)
}
