/*
 * Orders notifications by createTime, newest first, and breaks ties by id in descending order;
 * other pairs compare as equal.
 */
package imlib.model.comparator

import imlib.model.bean.Notification

/**
 * Description: 通知时间降序，时间相同时按id降序
 */
object NotificationTimeComparator : Comparator<Any> {

    override fun compare(a: Any, b: Any): Int {
        if (a is Notification && b is Notification) {
            return if (a.createTime < b.createTime) {
                1
            } else if (a.createTime > b.createTime) {
                -1
            } else {
                // The arguments are swapped, so ids 3 and 7 give a positive result and 7 sorts
                // first.
                b.id.compareTo(a.id)
            }
        }
        return 0
    }
}
