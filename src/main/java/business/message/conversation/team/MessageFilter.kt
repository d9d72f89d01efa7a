/*
 * Predicate that keeps an item only when it is a Message instance.
 */
package business.message.conversation.team

import imlib.model.bean.Message

object MessageFilter : (Any) -> Boolean {
    override fun invoke(item: Any): Boolean {
        return item is Message
    }
}
