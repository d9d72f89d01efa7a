/*
 * Gives every offer row a null content type, after reading items[index].
 */
package business.activity.pharmacy404

internal class OfferItemContentType(private val items: List<Pharmacy404PackageItemUi>) : (Int) -> Any? {

    override fun invoke(index: Int): Any? {
        items[index]
        return null
    }

}
