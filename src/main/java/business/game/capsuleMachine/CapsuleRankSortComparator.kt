/*
 * Sorting helper for banner items.
 */
package business.game.capsuleMachine

import business.me.model.BannerItem

/** BannerItem 按 sort 升序 */
class CapsuleRankSortComparator<T> : Comparator<BannerItem> {
    override fun compare(a: BannerItem, b: BannerItem): Int = compareValues(a.sort, b.sort)
}
