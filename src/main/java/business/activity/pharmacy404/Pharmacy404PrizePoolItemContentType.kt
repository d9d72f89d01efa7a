/*
 * Turns a per-section content-type lambda into an index lookup over items, for lazy lists that
 * pass only an index.
 */
package business.activity.pharmacy404

internal class Pharmacy404PrizePoolItemContentType(
    private val contentType: (item: Pharmacy404PrizePoolSectionUi) -> Any?,
    private val items: List<Pharmacy404PrizePoolSectionUi>
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        return contentType(items[index])
    }
}
