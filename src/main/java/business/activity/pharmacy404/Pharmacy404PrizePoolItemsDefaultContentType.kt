/*
 * Returns null for every section, so no section gets its own content type.
 */
package business.activity.pharmacy404

internal object Pharmacy404PrizePoolItemsDefaultContentType : (Pharmacy404PrizePoolSectionUi) -> Any? {
    override fun invoke(item: Pharmacy404PrizePoolSectionUi): Any? = null
}
