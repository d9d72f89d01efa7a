/*
 * Predicate object that accepts only values that are Message instances.
 */
package business.message.kinggame

import imlib.model.bean.Message

private object MessageFilter : (Any?) -> Boolean {
    override fun invoke(message: Any?): Boolean {
        return message is Message
    }
}
