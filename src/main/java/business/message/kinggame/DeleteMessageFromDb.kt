/*
 * Removes a stored message, keyed by both its id and direction.
 */
package business.message.kinggame

import imlib.core.database.message.MessageDB
import imlib.model.bean.Message

internal suspend fun MessageDB.deleteMessageFromDb(message: Message) {
    deleteById(message.id, message.direction)
}
