/*
 * Predicate that accepts a value only when it is a Message.
 */
package business.message.conversation.tavern

import imlib.model.bean.Message

internal object TavernIMPageMessageFilter : Function1<Any?, Boolean> {
    override fun invoke(value: Any?): Boolean {
        return value is Message
    }
}
