/*
 * Orders items as Message by ascending createTime, casting both arguments to Message before
 * comparing.
 */
package business.message.conversation

import imlib.model.bean.Message
import kotlin.comparisons.compareValues

private class CreateTimeComparator<T> : Comparator<T> {
    override fun compare(o1: T, o2: T) = compareValues((o1 as Message).createTime, (o2 as Message).createTime)
}
