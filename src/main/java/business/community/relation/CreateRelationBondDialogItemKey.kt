/*
 * Turns an index-and-item key function into a per-index key lambda.
 */
package business.community.relation

class CreateRelationBondDialogItemKey<T>(
    private val key: (Int, T?) -> Any,
    private val items: List<T?>,
) : (Int) -> Any {
    override fun invoke(index: Int): Any = key(index, items[index])
}
