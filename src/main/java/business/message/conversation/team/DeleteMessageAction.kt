/*
 * Deletes a message from the database by its id and direction.
 */
package business.message.conversation.team

import imlib.core.database.message.MessageDB
import imlib.model.bean.Message

suspend fun deleteMessageAction(db: MessageDB, message: Message) {
    db.deleteById(message.id, message.direction)
}
