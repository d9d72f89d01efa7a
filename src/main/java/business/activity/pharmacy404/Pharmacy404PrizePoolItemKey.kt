/*
 * Turns a per-section key lambda into an index lookup over items, so lazy-list keys follow the
 * section.
 */
package business.activity.pharmacy404

internal class Pharmacy404PrizePoolItemKey(
    private val key: (item: Pharmacy404PrizePoolSectionUi) -> Any,
    private val items: List<Pharmacy404PrizePoolSectionUi>
) : (Int) -> Any {
    override fun invoke(index: Int): Any {
        return key(items[index])
    }
}
