/*
 * Abstract serializable message content that adds sender and receiver ids, both defaulting to
 * empty.
 */
package imlib.model.content.message

import imlib.model.content.MessageContent
import kotlinx.serialization.Serializable

@Serializable
abstract class KingGameBaseContent : MessageContent(){
    var senderId: String = ""
    var receiverId: String = ""
}
