/*
 * Sorts conversations by time, newest first; any pair that is not two Conversations compares as
 * equal.
 */
package imlib.model.comparator

import imlib.model.bean.Conversation

/**
 * Description: 会话时间降序排列
 */
object ConversationTimeDescComparator : Comparator<Any> {

    override fun compare(a: Any, b: Any): Int {
        if (a is Conversation && b is Conversation) {
            // Example: for times 5 and 9 this returns 1, so the conversation with time 9 sorts
            // first.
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
