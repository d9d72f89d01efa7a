/*
 * Orders banner items in ascending order of their sort field.
 */
package business.home

import business.me.model.BannerItem

internal class BannerSortComparator<T> : Comparator<BannerItem> {
    override fun compare(o1: BannerItem, o2: BannerItem): Int {
        return compareValues(o1.sort, o2.sort)
    }
}
