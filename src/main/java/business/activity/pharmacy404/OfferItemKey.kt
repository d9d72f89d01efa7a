/*
 * Builds each offer row's key by passing its index and item to key.
 */
package business.activity.pharmacy404

internal class OfferItemKey(private val key: (Int, Pharmacy404PackageItemUi) -> Any, private val items: List<Pharmacy404PackageItemUi>) : (Int) -> Any {

    override fun invoke(index:Int) = key(index, items[index])
}
