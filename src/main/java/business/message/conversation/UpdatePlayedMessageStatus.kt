/*
 * Marks a message as played by writing "played" = "1" into its stored extras.
 */
package business.message.conversation

import imlib.core.database.message.MessageDB
import imlib.model.bean.Message

fun updatePlayedMessageStatus(db: MessageDB, message: Message) {
    db.updateExtrasById(message.id, message.direction) { map -> map["played"] = "1" }
}
