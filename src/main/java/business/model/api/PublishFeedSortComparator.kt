/*
 * Orders pairs by their Int first component alone, ignoring the second value.
 */
package business.model.api

import kotlin.Pair
import kotlin.comparisons.compareValues

class PublishFeedSortComparator<T> : Comparator<Pair<Int, T>> {
    override fun compare(o1: Pair<Int, T>, o2: Pair<Int, T>): Int {
        // Equal keys compare as zero, so a stable sort keeps such pairs in their input order.
        return compareValues(o1.first, o2.first)
    }
}
