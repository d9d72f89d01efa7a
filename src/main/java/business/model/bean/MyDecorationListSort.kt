/*
 * Lazily filters an iterable, then sorts what remains with larger sort values first and ties
 * broken by larger firstLiveAt first.
 */
package business.model.bean

/**
 * 先按 [have] 过滤，再按主序 [sort] 降序排列；主序相同时按 [firstLiveAt] 降序排列。
 *
 * @param sort 主序值
 * @return 已排序的新列表（未修改源集合）
 */
inline fun <T> Iterable<T>.sortedMyDecorationNewestFirst(
    noinline have: (T) -> Boolean,
    noinline sort: (T) -> Int,
    noinline firstLiveAt: (T) -> Long
): List<T> {
    val cmpSort = compareByDescending(sort)
    return this.asSequence()
        .filter(have)
        .sortedWith { a, b ->
            val primary = cmpSort.compare(a, b)
            if (primary != 0) {
                primary
            } else {
                // Arguments are swapped for descending order: if a has 200 and b has 100,
                // compareValues(100, 200) is negative, so a comes first.
                compareValues(firstLiveAt(b), firstLiveAt(a))
            }
        }
        .toList()
}
