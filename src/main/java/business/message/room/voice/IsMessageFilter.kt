/*
 * Predicate object that returns true only for values of type Message.
 */
package business.message.room.voice

import imlib.model.bean.Message

object IsMessageFilter : (Any?) -> Boolean {

    override fun invoke(value: Any?): Boolean {
        return value is Message
    }

}
