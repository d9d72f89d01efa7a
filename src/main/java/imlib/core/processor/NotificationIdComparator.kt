/*
 * Orders notifications by ascending id through compareValues and ignores every other field.
 */
package imlib.core.processor

import imlib.model.bean.Notification
import kotlin.comparisons.compareValues

class NotificationIdComparator : Comparator<Notification> {

    override fun compare(left: Notification, right: Notification): Int {
        return compareValues(left.id, right.id)
    }
}
