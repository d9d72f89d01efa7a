/*
 * A predicate that accepts only Message instances, rejecting null.
 */
package business.message.conversation.member

import imlib.model.bean.Message

private val MessageFilter = { element: Any? ->
    element is Message
}
