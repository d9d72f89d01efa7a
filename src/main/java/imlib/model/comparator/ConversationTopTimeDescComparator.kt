/*
 * Puts conversations whose top is positive ahead of the rest, then orders by time, newest first;
 * pairs that are not two Conversations tie.
 */
package imlib.model.comparator

import imlib.model.bean.Conversation

object ConversationTopTimeDescComparator : Comparator<Any> {

    override fun compare(a: Any, b: Any): Int {
        if (a is Conversation && b is Conversation) {
            // Only the sign of top matters, so top values 1 and 5 tie here and fall through to the
            // time check.
            val top1 = a.top > 0
            val top2 = b.top > 0
            if (top1 != top2) {
                return if (top1) -1 else 1
            }
            return if (a.time < b.time) {
                1
            } else if (a.time > b.time) {
                -1
            } else {
                0
            }
        }
        return 0
    }
}
